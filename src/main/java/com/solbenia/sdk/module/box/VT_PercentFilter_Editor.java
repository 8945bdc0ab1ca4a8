/*
 * Builds the view for editing a PercentFilter. A spinner picks less, equal or greater, a seek bar
 * picks the percentage, and a text view shows it. init loads the initial value into the widgets
 * before attaching listeners, and both listeners lead to updatedValue, which turns the widget
 * state back into a filter and notifies only real changes. When the Box client is not
 * authenticated, init also shows a dialog that can start BoxAuthActivity. setEnabled needs init to
 * have run first, since the widget fields are set there.
 */
package com.solbenia.sdk.module.box;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.solbenia.sdk.LayoutIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.ViewIds;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.module.box.BoxAuthActivity;
import com.solbenia.sdk.module.core.editor.PercentFilter;

/**
 * PercentFilter Editor.
 */
class VT_PercentFilter_Editor extends ParameterEditor {

	/**
	 * Holds the value last loaded or notified; updatedValue compares against it to skip repeats.
	 */
	private PercentFilter currentValue;
	private Spinner spinner;
	private SeekBar seekBar;
	TextView textView;
	private AlertDialog alert;

	@Override
	public View init(Object initialValue) {
		currentValue = (PercentFilter) initialValue;

		// Typical initialization code
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View inflated = inflater.inflate(
				LayoutIds.mod_core_vt_percentfilter_editor, null);
		spinner = (Spinner) inflated
				.findViewById(ViewIds.mod_core_vt_percentfilter_editor_spinner);
		seekBar = (SeekBar) inflated
				.findViewById(ViewIds.mod_core_vt_percentfilter_editor_seekbar);
		textView = (TextView) inflated
				.findViewById(ViewIds.mod_core_vt_percentfilter_editor_textview);

		// Ask for Box authentication when the client is not authenticated
		AlertDialog.Builder builder = new AlertDialog.Builder(
				getContext());
		// Not cancelable, so the dialog closes only through Yes or No.
		builder.setMessage(ResourceIds.mod_box_editor_authentication)
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Intent authenticationIntent = new Intent(getContext(),
								BoxAuthActivity.class);
						// Uses the editor's own startActivityForResult to open the Box login
						// screen.
						startActivityForResult(authenticationIntent);

					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		alert = builder.create();

		BoxClient client = new BoxClient(getContext());
		// The dialog is built on every init but shown only when the client reports no
		// authentication at that moment.
		if (!client.isAuthenticated())
			alert.show();

		// Value loading
		if (currentValue != null) {
			int spinnerIndex = 0;
			// Spinner positions 0 to 2 match LESS, EQUAL and GREATER; unknown types show as position
			// 0.
			switch (currentValue.getType()) {
			case PercentFilter.GREATER:
				spinnerIndex = 2;
				break;
			case PercentFilter.EQUAL:
				spinnerIndex = 1;
				break;
			case PercentFilter.LESS:
				spinnerIndex = 0;
				break;
			default:
				spinnerIndex = 0;
				break;
			}
			spinner.setSelection(spinnerIndex);

			Integer match = currentValue.getMatch();
			// A null match is shown as 0%.
			int percent = match == null ? 0 : match.intValue();

			seekBar.setProgress(percent);
			// Set here because the seek bar listener attached below updates the text only for
			// changes made by the user.
			textView.setText(percent + "%");
		} else {
			spinner.setSelection(0);
			seekBar.setProgress(0);
			textView.setText("0%");
		}

		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			// Captured after the setSelection calls above, so the position loaded from the value
			// is not reported as a change.
			private int lastPosition = spinner.getSelectedItemPosition();

			public void onItemSelected(AdapterView<?> parent, View v,
					int position, long id) {
				// The initial selection event after layout repeats the position set above.
				if (position == lastPosition)
					return;
				lastPosition = position;
				updatedValue();
			}

			public void onNothingSelected(AdapterView<?> parent) {
				// Reset so that the next selection of any position counts as new; updatedValue
				// then reports a null value.
				lastPosition = AdapterView.INVALID_POSITION;
				updatedValue();
			}
		});

		seekBar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					public void onStopTrackingTouch(SeekBar seekBar) {
						// Needed for the interface.
					}

					public void onStartTrackingTouch(SeekBar seekBar) {
						// Needed for the interface.
					}

					public void onProgressChanged(SeekBar seekBar, int progress,
							boolean fromUser) {
						// Calls to setProgress from code report fromUser as false and are ignored.
						// For a drag, updatedValue reads the same progress back from the seek bar.
						if (fromUser) {
							updatedValue();
							textView.setText(progress + "%");
						}
					}
				});

		return inflated;
	}

	@Override
	public void setEnabled(boolean enabled) {
		spinner.setEnabled(enabled);
		seekBar.setEnabled(enabled);
		textView.setEnabled(enabled);
	}

	@Override
	public void destroy() {

	}

	/**
	 * Builds a filter from the spinner and the seek bar. It notifies only when the type or match
	 * differs from currentValue, or when exactly one side is null. No selection gives a null
	 * value; an unknown position maps to EQUAL.
	 */
	final void updatedValue() {
		PercentFilter value = null;
		boolean changed = true;
		int index = spinner.getSelectedItemPosition();
		int progress = seekBar.getProgress();

		if (index == Spinner.INVALID_POSITION) {
			changed = true;
			value = null;

		} else {
			int matcherType = PercentFilter.LESS;
			switch (index) {
			case 0:
				matcherType = PercentFilter.LESS;
				break;
			case 1:
				matcherType = PercentFilter.EQUAL;
				break;
			case 2:
				matcherType = PercentFilter.GREATER;
				break;
			default:
				matcherType = PercentFilter.EQUAL;
				break;
			}
			// Example: position 2 with progress 75 gives GREATER 75; if currentValue is already
			// GREATER 75, nothing is notified.
			value = new PercentFilter(matcherType, progress);
		}
		if (currentValue != null && value != null) {
			// Matches are compared with equals, so Integer values compare by number rather than by
			// reference.
			changed = value.getType() != currentValue.getType()
					|| !value.getMatch().equals(currentValue.getMatch());
		} else if ((currentValue == null && value != null)
				|| (currentValue != null && value == null)) {
			changed = true;
		} else {
			changed = false;
		}
		if (changed) {
			// Stored before notifying, so the next call compares against the value just sent.
			currentValue = value;
			notifyValueChanged(currentValue);
		}
	}
}
