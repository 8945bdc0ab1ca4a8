/*
 * Edits a duration held as a whole number of seconds, through a button that opens a
 * DurationPickerDialog. init loads the four unit labels, takes the starting seconds (0 when null)
 * and shows them on the button. A choice in the dialog replaces duration, refreshes the button
 * text and then reports the value. labels and editDurationButton are set in init, which must run
 * before any other method.
 */
package com.solbenia.sdk.module.core.editor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.solbenia.sdk.LayoutIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.ViewIds;
import com.solbenia.sdk.engine.ParameterEditor;

public class VT_Duration_Editor extends ParameterEditor {

	private String[] labels;
	private Button editDurationButton;
	int duration;

	private final int MINUTE_IN_SECONDS = 60;
	private final int HOUR_IN_SECONDS = 60 * 60;
	private final int DAY_IN_SECONDS = 24 * 60 * 60;

	@Override
	public View init(Object parameter) {
		// the time is expressed as seconds
		Context ctx = getContext();
		labels = new String[4];
		labels[0] = ctx.getString(ResourceIds.duration_picker_field_days);
		labels[1] = ctx.getString(ResourceIds.duration_picker_field_hours);
		labels[2] = ctx.getString(ResourceIds.duration_picker_field_minutes);
		labels[3] = ctx.getString(ResourceIds.duration_picker_field_seconds);

		if (parameter != null)
			duration = (Integer) parameter;
		else
			duration = 0;

		LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(LayoutIds.mod_core_vt_duration_editor, null);
		editDurationButton = (Button) contentView.findViewById(ViewIds.mod_core_vt_duration_editor_button);
		editDurationButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openDialog();
			}
		});

		updateButtonText();
		return contentView;
	}

	@Override
	public void setEnabled(boolean enabled) {
		editDurationButton.setEnabled(enabled);
	}

	@Override
	public void destroy() {
		// Nothing To do
	}

	final void openDialog() {
		DurationPickerDialog.OnDurationSetListener listener = new DurationPickerDialog.OnDurationSetListener() {
			@Override
			public void onDurationSet(DurationPicker view, int durationInSeconds) {
				duration = durationInSeconds;
				updateButtonText();
				doNotify();
			}
		};
		new DurationPickerDialog(getContext(), listener, duration).show();
	}

	/**
	 * Units are written from days down to seconds. Leading zero units are skipped, but once one
	 * unit is written all smaller ones follow, and seconds always appear. Example: 3661 skips days
	 * and gives 1 hour, 1 minute, 1 second; 86400 gives 1 day, 0 hours, 0 minutes, 0 seconds; 0
	 * gives 0 seconds.
	 */
	final void updateButtonText() {
		int time[] = splitValue(duration);
		StringBuffer sb = new StringBuffer();
		boolean force = false;
		for (int index = 0; index < 4; index++) {
			if (index == 3) {
				force = true;
			}
			if (sb.length() > 0) {
				force = true;
				sb.append(", ");
			}
			if (time[index] > 0 || force) {
				sb.append(time[index]).append(' ').append(labels[index]);
			}
		}

		editDurationButton.setText(sb.toString());
	}

	/**
	 * A duration of zero is shown on the button but not reported.
	 */
	final void doNotify() {
		if (duration > 0) {
			notifyValueChanged(duration);
		}
	}

	/**
	 * Splits the seconds into days, hours, minutes and seconds by successive division and
	 * remainder; for example, 90061 gives 1, 1, 1, 1.
	 */
	private int[] splitValue(int seconds) {

		int[] timeSplitted = new int[4];
		timeSplitted[0] = seconds / DAY_IN_SECONDS;
		int remainderDays = seconds % DAY_IN_SECONDS;
		timeSplitted[1] = remainderDays / HOUR_IN_SECONDS;
		int hoursRemainder = remainderDays % HOUR_IN_SECONDS;
		timeSplitted[2] = hoursRemainder / MINUTE_IN_SECONDS;
		timeSplitted[3] = hoursRemainder % MINUTE_IN_SECONDS;

		return timeSplitted;
	}
}
