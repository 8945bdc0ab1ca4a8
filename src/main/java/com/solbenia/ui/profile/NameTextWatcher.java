/*
 * Text watcher for the profile name field that asks the host activity to rebuild its options menu
 * on every text change, so the menu can react to the edited name.
 */
package com.solbenia.ui.profile;

import android.text.Editable;
import android.text.TextWatcher;

class NameTextWatcher implements TextWatcher {
	
	final ProfileFragment fragment;

	NameTextWatcher(ProfileFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		fragment.getActivity().invalidateOptionsMenu();
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

	@Override
	public void afterTextChanged(Editable s) { }

}
