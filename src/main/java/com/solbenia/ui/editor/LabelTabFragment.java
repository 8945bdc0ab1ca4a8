/*
 * Plain tab that only shows a text label; RuleEditorFragment places one before the trigger tab and
 * one before the performer tabs. It has no editable content and ignores activity results. It
 * always reports itself unmodified and not valid, so the prev and next buttons and the indicator
 * dots skip it.
 */
package com.solbenia.ui.editor;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solbenia.R;

public class LabelTabFragment extends RuleTabFragment {

	/**
	 * String resource id for the label, set only through newInstance.
	 */
	private int labelRes;

	public static LabelTabFragment newInstance(int labelRes) {
		LabelTabFragment fragment = new LabelTabFragment();
		fragment.labelRes = labelRes;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_editor, container, false);
	}

	@Override
	public View createTabView(Context context, ViewGroup container) {
		// The tab header uses its own layout, and the label text is resolved from labelRes against
		// the given context.
		View tabView = LayoutInflater.from(context).inflate(R.layout.view_rule_tab_label, container, false);
		TextView tv = (TextView) tabView.findViewById(R.id.label_text);
		tv.setText(context.getText(labelRes));
		return tabView;
	}

	@Override
	public void onTabResult(int requestCode, int resultCode, Object data) {
		// NO OP
	}

	@Override
	public boolean isModified() {
		return false;
	}

	@Override
	public boolean isValid() {
		return false;
	}

}
