package com.solbenia.sdk.module.gdrive.editor;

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
import com.solbenia.sdk.module.core.editor.PercentFilter;
import com.solbenia.sdk.module.gdrive.GoogleDriveClient;

/**
 * 
 * Editor for a {@link PercentFilter}: a spinner selects the kind of
 * comparison and a seek bar the percentage. Asks for Google Drive
 * authentication when the client is not authenticated.
 * 
 * 
 */
public class VT_PercentFilter_Editor extends ParameterEditor {

	private AlertDialog alert;

	private PercentFilter currentValue;

	private SeekBar seekBar;

	private Spinner spinner;

	TextView textView;

	/**
	 * initializes the view for the editor
	 * 
	 * @param value
	 *            initial value
	 */
	@Override
	public View init(Object value) {
		currentValue = (PercentFilter) value;

		// inflate view
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(
				LayoutIds.mod_core_vt_percentfilter_editor, null);

		spinner = (Spinner) view
				.findViewById(ViewIds.mod_core_vt_percentfilter_editor_spinner);
		seekBar = (SeekBar) view
				.findViewById(ViewIds.mod_core_vt_percentfilter_editor_seekbar);
		textView = (TextView) view
				.findViewById(ViewIds.mod_core_vt_percentfilter_editor_textview);

		// Spinner positions 0 to 2 match LESS, EQUAL and GREATER. Any other stored type falls back to
		// position 0.
		if (currentValue != null) {
			// update the state of the view
			int position;
			switch (currentValue.getType()) {
			case PercentFilter.LESS:
				position = 0;
				break;
			case PercentFilter.EQUAL:
				position = 1;
				break;
			case PercentFilter.GREATER:
				position = 2;
				break;
			default:
				position = 0;
				break;
			}
			spinner.setSelection(position);

			// A null match is shown as 0%, for example "0%" on both the seek bar and the label.
			Integer match = currentValue.getMatch();
			int percent = 0;
			if (match != null)
				percent = match;

			seekBar.setProgress(percent);
			textView.setText(percent + "%");
		} else {
			// set to default values
			spinner.setSelection(0);
			seekBar.setProgress(0);
			textView.setText("0%");
		}
		// The event the spinner can send on first layout repeats the position set above and is
		// skipped. Other selection events go through updatedValue, which notifies only when the
		// value differs from currentValue.
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			private int lastPosition = spinner.getSelectedItemPosition();

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				if (arg2 == lastPosition)
					return;
				lastPosition = arg2;
				updatedValue();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				lastPosition = AdapterView.INVALID_POSITION;
				updatedValue();
			}
		});

		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// do nothing
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// do nothing
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Only user drags notify. The setProgress calls in init pass fromUser = false, so
				// they never produce a value change.
				if (fromUser) {
					updatedValue();
					// The label is set after updatedValue runs, from the same progress value.
					textView.setText(progress + "%");
				}
			}
		});

		final AlertDialog.Builder builder = new AlertDialog.Builder(
				getContext());
		builder.setMessage(ResourceIds.mod_gdrive_editor_authentication)
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Intent intent = new Intent(getContext(),
								GoogleDriveActivity.class);
						startActivityForResult(intent, 1984);
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		alert = builder.create();

		// This client is used only for the check below, and no reference is kept.
		GoogleDriveClient drive = new GoogleDriveClient(getContext(), false);

		if (!drive.isAuthenticated()) {
			// The prompt is shown whenever the client is unauthenticated. No stored parameter is
			// consulted.
			alert.show();
		}

		return view;
	}

	/**
	 * Sets whether this parameter editor is enabled or not. If it is not, the
	 * UI shouldn't be responsive.
	 * 
	 * @param enabled
	 *            true if this parameter editor is enabled
	 */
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
	 * Updates the state of the editor and notifies the update to the system.
	 * It is called by the event handlers.
	 */
	final void updatedValue() {
		int position = spinner.getSelectedItemPosition();
		int progress = seekBar.getProgress();

		PercentFilter newValue;
		// When nothing is selected, the value becomes null. Against a non-null current value, that
		// counts as a change.
		if (position == Spinner.INVALID_POSITION)
			newValue = null;
		else {
			int type;
			switch (position) {
			case 0:
				type = PercentFilter.LESS;
				break;
			case 1:
				type = PercentFilter.EQUAL;
				break;
			case 2:
				type = PercentFilter.GREATER;
				break;
			// Positions past 2 map to EQUAL, not LESS as in init.
			default:
				type = PercentFilter.EQUAL;
				break;
			}
			newValue = new PercentFilter(type, progress);
		}

		// determine whether the param has changed or not
		boolean changed;
		// A value counts as changed only if its type or match differs. For example, current (1,
		// 50) and new (1, 50) send nothing, while (1, 60) notifies. Two nulls count as unchanged.
		if (currentValue != null && newValue != null) {
			if (newValue.getType() != currentValue.getType()
					|| !newValue.getMatch().equals(currentValue.getMatch()))
				changed = true;
			else
				changed = false;
		} else if ((currentValue != null && newValue == null)
				|| (currentValue == null && newValue != null))
			changed = true;
		else
			changed = false;

		if (changed) {
			// currentValue is set before notifying, so listeners that call back see the new value
			// as current.
			currentValue = newValue;
			notifyValueChanged(newValue);
		}
	}
}
