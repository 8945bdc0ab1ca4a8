/*
 * Dialog button listener that closes the dialog and then opens a fixed support article through an
 * ACTION_VIEW intent.
 */
package com.solbenia.ui.ruler2;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;


class SupportLinkClickListener implements DialogInterface.OnClickListener {
	final ComponentExplorer_DO explorer;
	
	SupportLinkClickListener(ComponentExplorer_DO explorer) {
		this.explorer = explorer;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		
		String url = "http://support.vendor.example/customer/portal/articles/1840990-why-my-wifi-data-connection-smart-action-isn-t-working-";
		// The system picks an app that handles this web Uri; if none exists, startActivity throws
		// ActivityNotFoundException.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		explorer.screen.activity.startActivity(intent);
	}
}
