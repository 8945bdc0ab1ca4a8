/*
 * Edits a string parameter by launching another app's activity, named by package and class, and
 * taking a string from its result. init shows the current string and wires the button to start
 * that activity. onActivityResult reports the returned string and shows it.
 */
package com.solbenia.sdk.module.core.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.solbenia.sdk.LayoutIds;
import com.solbenia.sdk.ViewIds;
import com.solbenia.sdk.engine.ParameterEditor;

public class VT_Plugin_Editor extends ParameterEditor {

	private TextView textView;
	private Button button;
	String activity;
	String packageName;

	public VT_Plugin_Editor(String activity, String packageName) {
		this.activity = activity;
		this.packageName = packageName;
	}

	/**
	 * With this constructor, activity and packageName stay null, so they must be set before the
	 * button is pressed.
	 */
	public VT_Plugin_Editor() {

	}

	@Override
	public View init(Object originalValue) {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(LayoutIds.mod_plugin_arraystring, null);
		textView = (TextView) contentView.findViewById(ViewIds.mod_plugin_vt_arraystring_text);
		// Values that are not Strings, including null, leave the text view with its layout
		// contents.
		if (originalValue instanceof String) {
			textView.setText((String) originalValue);
		}
		button = (Button) contentView.findViewById(ViewIds.mod_plugin_vt_arraystring_button);
		button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.setClassName(packageName, activity);
				startActivityForResult(i);
			}
		});
		return contentView;
	}

	@Override
	public void setEnabled(boolean enabled) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Object object) {
		// On RESULT_OK the object is cast to Intent, so the caller must pass the result Intent.
		// Its "result" extra is reported and shown, and a result without extras changes nothing.
		if (resultCode == Activity.RESULT_OK) {
			if (((Intent) object).getExtras() != null) {
				String result = ((Intent) object).getExtras().getString("result");
				notifyValueChanged(result);
				textView.setText(result);
			}

		}
		// The result is passed on to the base class in every case.
		super.onActivityResult(requestCode, resultCode, object);
	}

	@Override
	public void destroy() {

	}

}
