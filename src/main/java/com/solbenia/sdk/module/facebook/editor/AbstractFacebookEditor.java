/*
 * Base class for Facebook parameter editors that supplies a login prompt. The prompt is a
 * non-cancelable dialog whose positive button starts FacebookAuthActivity for a result with read
 * and write flags, and whose negative button only closes it. Subclasses decide when to show it;
 * VT_Album_Editor shows it whenever FacebookUtils reports no active valid session.
 */
package com.solbenia.sdk.module.facebook.editor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.module.facebook.FacebookAuthActivity;

public abstract class AbstractFacebookEditor extends ParameterEditor {

	/**
	 * Build an AlertDialog for the Login
	 *
	 * @return an AlertDialog
	 */
	protected AlertDialog buildLoginAlertDialog() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		// Because setCancelable(false) is set, the back key does not dismiss the prompt, so the
		// user must pick one of the two buttons.
		builder.setMessage(ResourceIds.mod_facebook_editor_authentication)
				.setCancelable(false)
				.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
					// The activity is started through the editor's own startActivityForResult, so
					// its outcome reaches the subclass's onActivityResult. The prompt is cancelled
					// right after launching.
					public void onClick(final DialogInterface dialog, final int id) {
						// Launch the Authorization Activity
						Intent intent = new Intent(getContext(), FacebookAuthActivity.class);
						// Request both read and write permissions
						intent.putExtra(FacebookAuthActivity.IS_READ_PARAM, true);
						intent.putExtra(FacebookAuthActivity.IS_WRITE_PARAM, true);
						// VT_Album_Editor.onActivityResult skips results with this code.
						startActivityForResult(intent, FacebookAuthActivity.FACEBOOK_AUTH_CODE);
						dialog.cancel();
					}
				})
				.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, final int id) {
						dialog.cancel();
					}
				});
		return builder.create();
	}

}
