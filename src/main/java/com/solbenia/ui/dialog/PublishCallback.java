package com.solbenia.ui.dialog;

/**
 * Receives the title, description and banner URL entered in BannerPickerDialog.
 */
public interface PublishCallback {

	public void onPublish(String title, String description, String bannerUrl);

}
