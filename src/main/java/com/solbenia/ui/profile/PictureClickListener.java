/*
 * Click handler for the profile avatar that opens a picture picker from the fragment with request
 * code 1, which ProfileFragment.onActivityResult matches.
 */
package com.solbenia.ui.profile;

import android.view.View;

import com.solbenia.commons.util.IntentUtils;

class PictureClickListener implements View.OnClickListener {

	final ProfileFragment fragment;
	
	PictureClickListener(ProfileFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		IntentUtils.launchPicturePicker(fragment, 1);
	}

}
