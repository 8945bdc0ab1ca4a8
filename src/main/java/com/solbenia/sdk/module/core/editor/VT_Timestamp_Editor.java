/*
 * Edits a timestamp parameter, a Long of epoch milliseconds, with one button for the date and one
 * for the time. init splits the value, or the current moment when none is given, into five fields
 * using the default calendar and time zone. Each button opens a picker whose result updates its
 * fields, relabels its button and calls doNotify. The five fields are the shared state:
 * updateDateButtonText, updateTimeButtonText and doNotify each rebuild a Calendar from all of
 * them, so the seconds and milliseconds of the starting value are dropped.
 */
package com.solbenia.sdk.module.core.editor;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.solbenia.sdk.LayoutIds;
import com.solbenia.sdk.ViewIds;
import com.solbenia.sdk.engine.ParameterEditor;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class VT_Timestamp_Editor extends ParameterEditor { 
	
	private Button editDateButton;
	private Button editTimeButton;
	int year;
	/**
	 * Zero-based as in Calendar.MONTH and DatePickerDialog, so March is 2.
	 */
	int monthOfYear;
	int dayOfMonth;
	int hourOfDay;
	int minute;

	@Override
	public void destroy() {

	}

	@Override
	public View init(Object value) {
		Calendar calendar = null;
		
		if (value != null) {
			// The value must be a Long; any other type fails the cast.
			long valueInMillis = ((Long)value).longValue();
			calendar = GregorianCalendar.getInstance();
			calendar.setTimeInMillis(valueInMillis);
		} else {
			calendar = GregorianCalendar.getInstance();
		}
		
		year = calendar.get(Calendar.YEAR);
		monthOfYear = calendar.get(Calendar.MONTH);
		dayOfMonth =calendar.get(Calendar.DAY_OF_MONTH);
		hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
		minute = calendar.get(Calendar.MINUTE);

		
		View result = null;
        LayoutInflater inflater = (LayoutInflater)
            getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        result = inflater.inflate(LayoutIds.mod_core_vt_timestamp_editor, null);
        
        editDateButton = (Button) result.findViewById(ViewIds.mod_core_vt_timestamp_editor_date_button);
        editDateButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				openDateDialog();
			}
		});
        
        editTimeButton = (Button) result.findViewById(ViewIds.mod_core_vt_timestamp_editor_time_button);
        editTimeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				openTimeDialog();
			}
		});
        
        updateDateButtonText();
        updateTimeButtonText();
        
        // With no starting value the current moment, truncated to the minute, is reported at once,
        // so the caller holds a value.
        if (value == null) {
        	doNotify();
        }
		return result;
	}

	@Override
	public void setEnabled(boolean enabled) {
		editDateButton.setEnabled(enabled);
		editTimeButton.setEnabled(enabled);
	}
	
	final void openDateDialog() {
		DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int yearValue, int monthOfYearValue, int dayOfMonthValue) {
				year = yearValue;
				monthOfYear = monthOfYearValue;
				dayOfMonth = dayOfMonthValue;
				updateDateButtonText();
				doNotify();
			}
		};
		// The dialog opens on the stored date, so a reopened picker starts from the last choice.
		new DatePickerDialog(getContext(), listener, year, monthOfYear, dayOfMonth).show();
	}
	
	final void openTimeDialog() {
		TimePickerDialog.OnTimeSetListener listener = new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hour, int minuteValue) {
				hourOfDay = hour;
				minute = minuteValue;
				updateTimeButtonText();
				doNotify();
			}
		};

		// Passing false shows the picker in 12-hour mode; the button text still follows the
		// locale's time format.
		new TimePickerDialog(getContext(), listener, hourOfDay, minute, false).show();
	}
	
	final void updateDateButtonText() {
		Calendar calendar = GregorianCalendar.getInstance();
		// Resetting to the epoch first keeps the current seconds and milliseconds from getInstance
		// out of the result.
		calendar.setTimeInMillis(0);
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, monthOfYear);
		calendar.set(Calendar.DATE, dayOfMonth);
		calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
		calendar.set(Calendar.MINUTE, minute);
		
		java.text.DateFormat dateFormat = DateFormat.getDateFormat(getContext());
		String buttonText = dateFormat.format(calendar.getTime());
		editDateButton.setText(buttonText);
	}
	
	final void updateTimeButtonText() {
		Calendar calendar = GregorianCalendar.getInstance();
		calendar.setTimeInMillis(0);
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, monthOfYear);
		calendar.set(Calendar.DATE, dayOfMonth);
		calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
		calendar.set(Calendar.MINUTE, minute);
		
		java.text.DateFormat timeFormat = DateFormat.getTimeFormat(getContext());
		String buttonText = timeFormat.format(calendar.getTime());
		editTimeButton.setText(buttonText);
	}
	
	/**
	 * The instant is computed in the default time zone, so the same five fields give different
	 * millisecond values on devices set to different zones.
	 */
	final void doNotify() {
		Calendar calendar = GregorianCalendar.getInstance();
		calendar.setTimeInMillis(0);
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, monthOfYear);
		calendar.set(Calendar.DATE, dayOfMonth);
		calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
		calendar.set(Calendar.MINUTE, minute);
		
		notifyValueChanged(new Long(calendar.getTimeInMillis()));
	}

}
