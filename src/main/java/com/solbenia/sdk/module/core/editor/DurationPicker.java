package com.solbenia.sdk.module.core.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * Four number wheels, days, hours, minutes and seconds, that together pick a duration. The
 * listener hears every change as the whole duration in seconds.
 */
public class DurationPicker extends LinearLayout {

	/**
	 * Told the new duration, in seconds, whenever one of the fields changes.
	 */
	public interface OnDurationChangeListener {
		void onChanged(DurationPicker picker, int newDurationInSeconds);
	}

	private final NumberPicker mDays;
	private final NumberPicker mHours;
	private final NumberPicker mMinutes;
	private final NumberPicker mSeconds;
	private OnDurationChangeListener mListener;

	public DurationPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		mDays = addField(context, 365);
		mHours = addField(context, 23);
		mMinutes = addField(context, 59);
		mSeconds = addField(context, 59);
	}

	private NumberPicker addField(Context context, int max) {
		NumberPicker picker = new NumberPicker(context);
		picker.setMinValue(0);
		picker.setMaxValue(max);
		picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				if (mListener != null) {
					mListener.onChanged(DurationPicker.this, getDurationInSeconds());
				}
			}
		});
		addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		return picker;
	}

	private int getDurationInSeconds() {
		return ((getCurrentDay() * 24 + getCurrentHour()) * 60 + getCurrentMinute()) * 60 + getCurrentSecond();
	}

	public void setOnDurationChangeListerener(OnDurationChangeListener listener) {
		mListener = listener;
	}

	public int getCurrentDay() {
		return mDays.getValue();
	}

	public void setCurrentDay(int days) {
		mDays.setValue(days);
	}

	public int getCurrentHour() {
		return mHours.getValue();
	}

	public void setCurrentHour(int hours) {
		mHours.setValue(hours);
	}

	public int getCurrentMinute() {
		return mMinutes.getValue();
	}

	public void setCurrentMinute(int minutes) {
		mMinutes.setValue(minutes);
	}

	public int getCurrentSecond() {
		return mSeconds.getValue();
	}

	public void setCurrentSecond(int seconds) {
		mSeconds.setValue(seconds);
	}

}
