/*
 * Builds a non-cancelable prompt for the Twitter editors to show when a login is needed. Its
 * positive button opens TwitterAuthActivity with the editor's context, and its negative button
 * only cancels the dialog.
 */
package com.solbenia.sdk.module.twitter.editors;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.module.twitter.rest.TwitterAuthActivity;

public abstract class AbstractTwitterEditor extends ParameterEditor {
	
	
	/**
	 * Returns the dialog without showing it, so each caller decides when to call show(). Because
	 * setCancelable(false) is set, only the two buttons can close it.
	 */
	protected AlertDialog buildLoginAlertDialog() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setMessage(ResourceIds.mod_twitter_editor_authentication).setCancelable(false).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(getContext(),TwitterAuthActivity.class);
				getContext().startActivity(intent);
                }
            }
				).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which){
						dialog.cancel();
	                }
				});
	    return builder.create();
	}
}
