package com.solbenia.sdk.module.instagram.editors;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import com.solbenia.sdk.LayoutIds;
import com.solbenia.sdk.engine.ParameterEditor;

/**
 * Chooses whose media the trigger watches: "fromMe" (first button) or "fromFollowing" (second).
 */
public class VT_FromUser_Editor extends ParameterEditor {

	private static final String[] VALUES = { "fromMe", "fromFollowing" };

	private RadioGroup mGroup;

	@Override
	public View init(Object value) {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mGroup = (RadioGroup) inflater.inflate(LayoutIds.mod_instagram_vt_fromwho_editor, null);
		for (int i = 0; i < VALUES.length; i++) {
			if (VALUES[i].equals(value))
				mGroup.check(mGroup.getChildAt(i).getId());
		}
		mGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				notifyValueChanged(VALUES[group.indexOfChild(group.findViewById(checkedId))]);
			}
		});
		return mGroup;
	}

	@Override
	public void setEnabled(boolean enabled) {
		for (int i = 0; i < mGroup.getChildCount(); i++)
			mGroup.getChildAt(i).setEnabled(enabled);
	}

	@Override
	public void destroy() {
	}

}
