/*
 * Shows a number in a text field and lets the user replace it through a dialog whose NumberPicker
 * is limited to 0..1000000. The dialog is built once in init, and tapping the field opens it. OK
 * copies the picker value into the field and reports it as a Double, while Cancel closes it
 * without reporting. destroy closes the dialog if it is still open.
 */
package com.solbenia.sdk.module.core.editor;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.solbenia.sdk.LayoutIds;
import com.solbenia.sdk.ViewIds;
import com.solbenia.sdk.engine.ParameterEditor;

public class VT_Number_Editor extends ParameterEditor {

	EditText editText;
	Dialog dialog;

	@Override
	public View init(Object originalValue) {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(LayoutIds.mod_core_vt_number_editor, null);

		Context ctx = getContext();
		dialog = new Dialog(ctx);

		dialog.setContentView(LayoutIds.mod_core_vt_number_dialog);
		dialog.setTitle("Select number");

		final NumberPicker picker = (NumberPicker) dialog.findViewById(ViewIds.numberPicker1);
		picker.setMinValue(0);
		picker.setMaxValue(1000000);
		Button okButton = (Button) dialog.findViewById(ViewIds.mod_core_vt_number_dialog_buttonok);
		Button cancelButton = (Button) dialog.findViewById(ViewIds.mod_core_vt_number_dialog_buttoncancel);

		// The listener reads editText when clicked, which is after init has assigned it below.
		okButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				editText.setText("" + picker.getValue());
				dialog.dismiss();
				// The int is turned into a Double before reporting: 42 is reported as 42.0 while
				// the field shows 42.
				notifyValueChanged(Double.parseDouble("" + picker.getValue()));
			}
		});

		cancelButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		editText = (EditText) contentView.findViewById(ViewIds.mod_core_vt_number_edittext);
		// Without an original value the field keeps its layout contents and nothing is reported.
		if (originalValue != null) {
			editText.setText((originalValue).toString());
		}

		editText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.show();
			}
		});

		return contentView;
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Enables or disables the edit text that opens the dialog.
		editText.setEnabled(enabled);
	}

	@Override
	public void destroy() {
		// close the dialog if it is still showing
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
	}

}
