/*
 * Shows an alert dialog that wraps a DurationPicker. The dialog's title spells out the current
 * duration, and when OK is pressed the chosen total in seconds goes to a listener. splitValue
 * breaks a total in seconds into days, hours, minutes and seconds, which seed both the picker and
 * the title. joinValues rebuilds the total from the picker's four fields on OK. Each change in the
 * picker rebuilds the title through updateTitle, and the four fields go to and from the
 * instance-state bundle so the selection survives recreation.
 */
package com.solbenia.sdk.module.core.editor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.solbenia.sdk.LayoutIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.ViewIds;

/**
 * A simple dialog containing a {@link DurationPicker}.
 */
public class DurationPickerDialog
extends AlertDialog
implements DialogInterface.OnClickListener
{

	private static final String DAYS = "days";
	private static final String HOURS = "hours";
	private static final String MINUTES = "minutes";
	private static final String SECONDS = "seconds";

	private final DurationPicker mDurationPicker;
	private final OnDurationSetListener mCallback;
	/**
	 * Display names for the title, indexed in the same order that splitValue returns: days, hours,
	 * minutes, seconds.
	 */
	private final String[] labels;

	/**
	 * The callback interface used to indicate the user is done setting the duration (they clicked on the OK button).
	 */
	public interface OnDurationSetListener {

		/**
		 * @param view	The view associated with this listener.
		 * @param duration	The duration that was set in seconds.
		 */
		void onDurationSet(DurationPicker view, int duration);
	}

	/**
	 * @param context The context the dialog is to run in.
	 * @param callBack How the parent is notified that the duration is set.
	 * @param duration The initial time in seconds.
	 */
	public DurationPickerDialog(Context context, OnDurationSetListener callBack, int duration) {
		super(context);
		mCallback = callBack;
		labels = new String[4];
		labels[0] = context.getString(ResourceIds.duration_picker_field_days);
		labels[1] = context.getString(ResourceIds.duration_picker_field_hours);
		labels[2] = context.getString(ResourceIds.duration_picker_field_minutes);
		labels[3] = context.getString(ResourceIds.duration_picker_field_seconds);
		
		// Splitting works here in the constructor because the unit sizes at the end of the class
		// are constant expressions, which the compiler folds in at each use.
		final int[] values = splitValue(duration);
		updateTitle(values);
		setButton(context.getText(android.R.string.ok), this);
		// Cancel has no listener, so it only closes the dialog and the callback is not called;
		// only OK reaches onClick.
		setButton2(context.getText(android.R.string.cancel), (OnClickListener) null);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(LayoutIds.duration_picker_dialog, null);
		setView(view);

		mDurationPicker = (DurationPicker) view.findViewById(ViewIds.durationPicker);

		// initialize state
		mDurationPicker.setCurrentDay(values[0]);
		mDurationPicker.setCurrentHour(values[1]);
		mDurationPicker.setCurrentMinute(values[2]);
		mDurationPicker.setCurrentSecond(values[3]);
		// The listener is attached after the initial values are set, so the first title comes from
		// updateTitle above. From here on each change rebuilds the title from the new total.
		mDurationPicker.setOnDurationChangeListerener(new DurationPicker.OnDurationChangeListener() {
			public void onChanged(DurationPicker picker, int newDurationInSeconds) {
				final int[] values = splitValue(newDurationInSeconds);
				updateTitle(values);
			}
		});
	}

	/**
	 * Only OK is wired to this listener, so which is not checked. The total is rebuilt from the
	 * picker's four fields, so it reflects the last edit.
	 */
	public void onClick(DialogInterface dialog, int which) {
		if (mCallback != null) {
			mDurationPicker.clearFocus();
			final int duration = joinValues(mDurationPicker.getCurrentDay(),
					mDurationPicker.getCurrentHour(),
					mDurationPicker.getCurrentMinute(),
					mDurationPicker.getCurrentSecond());
			mCallback.onDurationSet(mDurationPicker, duration);
		}
	}

	/**
	 * Leading zero fields are skipped, seconds are always shown, and once any field is written
	 * every later one follows, zeros included. For example, {0, 1, 0, 40} gives "1 <hours label>,
	 * 0 <minutes label>, 40 <seconds label>", and a zero total gives only "0 <seconds label>".
	 */
	final void updateTitle(int[] values) {
		final StringBuffer sb = new StringBuffer();
		for (int i = 0; i < 4; i++) {
			boolean print = false;
			if (i == 3) {
				print = true;
			}
			// Appending the separator also forces this field to print, so a comma is never left
			// without a value after it.
			if (sb.length() > 0) {
				sb.append(", ");
				print = true;
			}
			if (values[i] > 0 || print) {
				sb.append(values[i]).append(' ').append(labels[i]);
			}
		}
		setTitle(sb.toString());
	}
	
	@Override
	public Bundle onSaveInstanceState() {
		Bundle state = super.onSaveInstanceState();
		state.putInt(DAYS, mDurationPicker.getCurrentDay());
		state.putInt(HOURS, mDurationPicker.getCurrentHour());
		state.putInt(MINUTES, mDurationPicker.getCurrentMinute());
		state.putInt(SECONDS, mDurationPicker.getCurrentSecond());
		return state;
	}

	/**
	 * Bundle.getInt yields 0 for a missing key, so a bundle without these entries resets the
	 * picker to zero. The title is rebuilt directly from the restored fields.
	 */
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		final int days = savedInstanceState.getInt(DAYS);
		final int hours = savedInstanceState.getInt(HOURS);
		final int minutes = savedInstanceState.getInt(MINUTES);
		final int seconds = savedInstanceState.getInt(SECONDS);
		mDurationPicker.setCurrentDay(days);
		mDurationPicker.setCurrentHour(hours);
		mDurationPicker.setCurrentMinute(minutes);
		mDurationPicker.setCurrentSecond(seconds);
		updateTitle(new int[] {days, hours, minutes, seconds });
	}

	/**
	 * Example: 93784 gives 1 day (86400), leaving 7384; then 2 hours (7200), leaving 184; then 3
	 * minutes, leaving 4 seconds, so the result is {1, 2, 3, 4}. Java division truncates toward
	 * zero, so for a negative total each part is zero or negative.
	 */
	final int[] splitValue(int durationInSeconds ) {
		final int[] result = new int[4];
		
		int remaining = durationInSeconds;
		
		result[0] = remaining/DAY_IN_SECONDS;
		remaining %= DAY_IN_SECONDS;
		result[1] = remaining/HOUR_IN_SECONDS;
		remaining %= HOUR_IN_SECONDS;
		result[2] = remaining/MINUTE_IN_SECONDS;
		remaining %= MINUTE_IN_SECONDS;
		result[3] = remaining;
		
		return result;
	}
	
	/**
	 * Inverse of splitValue: {1, 2, 3, 4} gives 86400 + 7200 + 180 + 4 = 93784. The sum is
	 * computed in int, so it wraps past Integer.MAX_VALUE seconds, about 24855 days.
	 */
	private int joinValues(int days, int hours, int minutes, int seconds ) {
		return days*DAY_IN_SECONDS+hours*HOUR_IN_SECONDS+minutes*MINUTE_IN_SECONDS+seconds;
	}
		
	/**
	 * Unit sizes in seconds: 60, 3600 and 86400.
	 */
	private final int MINUTE_IN_SECONDS = 60;
	private final int HOUR_IN_SECONDS = 60*MINUTE_IN_SECONDS;
	private final int DAY_IN_SECONDS = 24*HOUR_IN_SECONDS;

}
