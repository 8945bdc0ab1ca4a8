/*
 * Edits a set of weekdays, stored as an array of day indices from 0 to 6, through a button listing
 * the chosen days and a multi-choice dialog. init fills the daysOfWeek flags from the stored
 * indices. openDialog edits a copy of the flags, and on OK adopts that copy and reports the
 * selection through doNotify only when it changed. The button text is rebuilt from daysOfWeek
 * after each load and after each OK.
 */
package com.solbenia.sdk.module.core.editor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.solbenia.sdk.LayoutIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.ViewIds;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.module.core.VT_DayOfWeek;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VT_DayOfWeekArray_Editor
extends ParameterEditor
{

	/**
	 * One flag per day index. The dialog never edits it in place; OK replaces it as a whole.
	 */
	boolean[] daysOfWeek;
	private Button editDaysButton;

	public VT_DayOfWeekArray_Editor() {
		super();
	}

	public View init(Object value) {
		this.daysOfWeek = new boolean[7];

		for (int day=0 ; day<7; day++) {
			this.daysOfWeek[day] = false;
		}
		if (value != null) {
			// each value is the index of a selected day
			for ( Object item : (Object[]) value ) {
				// An index outside 0 to 6 throws ArrayIndexOutOfBoundsException, and a duplicate
				// index sets the same flag again. init reports nothing, so the stored value stands
				// until OK changes it.
				int day = ((Integer)item).intValue();
				this.daysOfWeek[day] = true;
			}
		}

		final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View result = inflater.inflate(LayoutIds.mod_core_vt_dayofweekarray_editor, null);

		editDaysButton = (Button) result.findViewById(ViewIds.mod_core_vt_dayofweekarray_editor_button);
		editDaysButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {
				openDialog();
			}
		});

		updateButtonText();
		return result;
	}

	public void setEnabled(boolean value) {
		editDaysButton.setEnabled(value);
	}

	public void destroy() {}

	final void openDialog() {

		final Context context = getContext(); 
		// Labels and a copy of the flags are built on each opening, so ticks that are then
		// cancelled leave daysOfWeek untouched.
		final String[] items = new String[7];
		final boolean checkedDays[] = new boolean[7];

		for (int day=0 ; day<7; day++) {
			items[day] = VT_DayOfWeek.formatDayOfWeek(new Integer(day), context);
			checkedDays[day] = daysOfWeek[day];
		}

		final DialogInterface.OnMultiChoiceClickListener multiClickListener = new DialogInterface.OnMultiChoiceClickListener() {
			public void onClick(DialogInterface dialog, int which, boolean isChecked) 
			{
				// Records each tick in the copy; nothing is reported until OK.
				checkedDays[which] = isChecked;
			}
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(context.getResources().getString(ResourceIds.mod_core_vt_dayofweekarray_editor_dialog_title));
		builder.setMultiChoiceItems(items, checkedDays, multiClickListener);
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

				// Takes the dialog's array itself. Each opening of the dialog builds a new copy,
				// so later edits cannot reach it. An unchanged selection is not reported again,
				// so a parameter left unset (every day) stays unset.
				boolean changed = !Arrays.equals(VT_DayOfWeekArray_Editor.this.daysOfWeek, checkedDays);
				VT_DayOfWeekArray_Editor.this.daysOfWeek = checkedDays;
				dialog.cancel();
				dialog.dismiss();

				updateButtonText();
				if (changed)
					doNotify();
			}
		});

		builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

			// Cancel drops the copy, so daysOfWeek and the reported value stay as they were.
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				dialog.dismiss();
			}
		});

		builder.create().show();
	}

	/**
	 * Lists the labels of the set flags in index order, joined by ", ". With no flag set, the
	 * no-day resource string is shown instead.
	 */
	final void updateButtonText() {
		final Context context = getContext(); 
		final StringBuffer sb = new StringBuffer();

		for (int day=0 ; day<7; day++) {
			if ( daysOfWeek[day] ) {
				String s = VT_DayOfWeek.formatDayOfWeek(new Integer(day), context);
				if ( sb.length() > 0 ) {
					sb.append(", ");
				}
				sb.append(s);
			}
		}
		if ( sb.length()==0 ) {
			sb.append(context.getResources().getString(ResourceIds.mod_core_vt_dayofweekarray_editor_noday));
		}

		editDaysButton.setText(sb.toString());			
	}

	final void doNotify() {
		// Indices are collected in ascending order, so flags set for 1 and 3 report {1, 3}.
		final List<Integer> list = new ArrayList<Integer>();
		for (int index = 0; index<daysOfWeek.length; index++) {
			if ( daysOfWeek[index] ) {
				list.add(new Integer(index));
			}
		}
		final int size = list.size();
		// An empty selection is reported too: no day, as the button shows.
		notifyValueChanged(list.toArray(new Integer[size]));
	}

}
