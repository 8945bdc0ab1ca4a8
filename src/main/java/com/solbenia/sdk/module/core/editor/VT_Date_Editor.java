/*
 * Edits a date parameter stored as a whole number of days since the epoch, through a button that
 * shows the date and opens a DatePickerDialog. init turns the stored day count into year, month
 * and day fields, and the dialog's callback overwrites them. updateButtonText and doNotify both
 * rebuild GMT midnight of that date, one to show it and the other to report the new day count.
 */
package com.solbenia.sdk.module.core.editor;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import com.solbenia.sdk.LayoutIds;
import com.solbenia.sdk.ViewIds;
import com.solbenia.sdk.engine.ParameterEditor;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class VT_Date_Editor
extends ParameterEditor
{

	// value stored as days from epoque

	int year;
	/**
	 * Zero-based, as Calendar.MONTH and DatePickerDialog both use it.
	 */
	int monthOfYear;
	int dayOfMonth;
	private Button editDateButton;

	private static final long DAY_DURATION_IN_MILLIS = 24*60*60*1000L;

	public VT_Date_Editor() {
		super();
	}

	public View init(Object value) {

		Calendar cal;
		if ( value!=null ) {
			// The cast requires an Integer. Example: value 1 gives 86400000 ms, which read in GMT
			// is one day after the epoch.
			final long millisFromEpoque = ((Integer)value).intValue()*DAY_DURATION_IN_MILLIS;
			cal = GregorianCalendar.getInstance(TimeZone.getTimeZone("GMT"));
			cal.setTimeInMillis(millisFromEpoque);
		} else {
			// With no value, today's date in the default time zone is taken and then reported
			// below, so the parameter gets set.
			cal = GregorianCalendar.getInstance();
		}

		year = cal.get(Calendar.YEAR);
		monthOfYear = cal.get(Calendar.MONTH);
		dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);

		final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View result = inflater.inflate(LayoutIds.mod_core_vt_date_editor, null);

		editDateButton = (Button) result.findViewById(ViewIds.mod_core_vt_date_editor_button);
		editDateButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {
				openDialog();
			}
		});

		updateButtonText();

		if ( value==null ) {
			doNotify();
		}

		return result;
	}

	public void setEnabled(boolean value) {
		editDateButton.setEnabled(value);
	}

	public void destroy() {}

	final void openDialog() {
		final DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {

			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				VT_Date_Editor.this.year = year;
				VT_Date_Editor.this.monthOfYear = monthOfYear;
				VT_Date_Editor.this.dayOfMonth = dayOfMonth;
				updateButtonText();
				doNotify();
			}
		};

		final DatePickerDialog dialog = new DatePickerDialog(getContext(), dateListener, year, monthOfYear, dayOfMonth);
		dialog.show();
	}

	final void updateButtonText() {
		final Calendar cal = GregorianCalendar.getInstance(TimeZone.getTimeZone("GMT"));
		cal.setTimeInMillis(0L); // clean all fields
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, monthOfYear);
		cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		// The format uses the calendar's GMT zone, so the shown date is the same day the fields
		// hold whatever the device zone is.
		final java.text.DateFormat format = DateFormat.getDateFormat(getContext());
		format.setTimeZone(cal.getTimeZone());
		String text = format.format(cal.getTime());
		editDateButton.setText(text);
	}

	final void doNotify() {
		final Calendar cal = GregorianCalendar.getInstance(TimeZone.getTimeZone("GMT"));
		cal.setTimeInMillis(0L); // clean all fields
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, monthOfYear);
		cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		// GMT midnight is an exact multiple of a day, so this division is exact and inverts the
		// conversion in init.
		final int daysFromEpoque = (int)(cal.getTimeInMillis()/DAY_DURATION_IN_MILLIS);
		notifyValueChanged(new Integer(daysFromEpoque));
	}

}
