/*
 * Edits a time-of-day parameter held as an Integer of milliseconds since midnight and shown on a
 * button. init splits the value into hourOfDay and minute, or uses the current time when none is
 * given. A tap opens a TimePickerDialog whose result updates both fields, relabels the button and
 * reports the new value. doNotify rebuilds the Integer from the two fields, so seconds in the
 * starting value are lost.
 */
package com.solbenia.sdk.module.core.editor;

import android.app.TimePickerDialog;
import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TimePicker;

import com.solbenia.sdk.LayoutIds;
import com.solbenia.sdk.ViewIds;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.module.core.VT_Time;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class VT_Time_Editor extends ParameterEditor { 
	
	private Button editTimeButton;
	int hourOfDay;
	int minute;

	@Override
	public void destroy() {

	}

	@Override
	public View init(Object value) {
		if (value != null) {
			// extracting hours and minutes from milliseconds
			int intValue = ((Integer)value).intValue();
			// Example: a value of 2 hours plus 30 minutes plus some seconds gives hourOfDay 2 and
			// minute 30; the integer division drops the seconds.
			hourOfDay = intValue / VT_Time.HOUR_DURATION_IN_MILLIS;
			minute = (intValue % VT_Time.HOUR_DURATION_IN_MILLIS) / VT_Time.MINUTE_DURATION_IN_MILLIS;
		} else {
			Calendar now = GregorianCalendar.getInstance();
			hourOfDay = now.get(Calendar.HOUR_OF_DAY);
			minute = now.get(Calendar.MINUTE);
		}
		
		View result = null;
        LayoutInflater inflater = (LayoutInflater)
            getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        result = inflater.inflate(LayoutIds.mod_core_vt_time_editor, null);
        
        editTimeButton = (Button) result.findViewById(ViewIds.mod_core_vt_time_editor_button);
        editTimeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				openDialog();
			}
		});
        updateButtonText();
        // With no starting value the current time is reported right away, so the caller holds a
        // value even if the dialog is never opened.
        if (value == null) {
        	doNotify();
        }
		return result;
	}

	@Override
	public void setEnabled(boolean enabled) {
		editTimeButton.setEnabled(enabled);
	}
	
	final void openDialog() {
		TimePickerDialog.OnTimeSetListener listener = new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hour, int minuteValue) {
				hourOfDay = hour;
				minute = minuteValue;
				updateButtonText();
				doNotify();
			}
		};

		// The picker follows the device's 12/24-hour setting.
		boolean is24hFormat = DateFormat.is24HourFormat(getContext());
		new TimePickerDialog(getContext(), listener, hourOfDay, minute, is24hFormat).show();
	}
	
	final void updateButtonText() {
		// Only hour and minute are set; the time format ignores the date part of the current
		// instant.
		Calendar calendar = GregorianCalendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
		calendar.set(Calendar.MINUTE, minute);
		
		java.text.DateFormat timeFormat = DateFormat.getTimeFormat(getContext());
		String buttonText = timeFormat.format(calendar.getTime());
		editTimeButton.setText(buttonText);
	}
	
	final void doNotify() {
		notifyValueChanged(new Integer(hourOfDay * VT_Time.HOUR_DURATION_IN_MILLIS + minute * VT_Time.MINUTE_DURATION_IN_MILLIS));
	}

}
