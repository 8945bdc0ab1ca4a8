/*
 * Lets the user pick a day of the week from a spinner and reports the chosen position as the
 * parameter value, an Integer from 0 to 6. init reads the starting index and inflates the layout.
 * It fills the spinner through the inner adapter, whose labels come from
 * VT_DayOfWeek.formatDayOfWeek, and then forwards each selection to notifyValueChanged. The
 * spinner field is set in init, so setEnabled needs init to have run first.
 */
package com.solbenia.sdk.module.core.editor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.solbenia.sdk.LayoutIds;
import com.solbenia.sdk.ViewIds;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.module.core.VT_DayOfWeek;

public class VT_DayOfWeek_Editor extends ParameterEditor {

	private Spinner spinner;

	@Override
	public View init(Object originalValue) {
		// The stored value is used directly as the spinner position, so it is expected to be an
		// Integer from 0 to 6.
		int selection = 0;
		if (originalValue != null) {
			selection = ((Integer) originalValue).intValue();
		}

		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(LayoutIds.mod_core_vt_dayofweek_editor, null);
		spinner = (Spinner) contentView.findViewById(ViewIds.mod_core_vt_dayofweek_editor_spinner);
		spinner.setAdapter(new DaysOfWeekSpinnerAdapter());
		spinner.setSelection(selection);

		if (originalValue == null) {
			// to set default value
			notifyValueChanged(0);
		}

		// The listener is attached after setSelection, so that call does not report through it.
		// Android usually still delivers one selection callback after the first layout, so the
		// starting position can be reported again here.
		spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				notifyValueChanged(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				// nothing
			}
		});
		return contentView;
	}

	@Override
	public void setEnabled(boolean enabled) {
		spinner.setEnabled(enabled);
	}

	@Override
	public void destroy() {
		// nothing to destroy
	}

	/**
	 * Has seven fixed entries whose labels are computed once in the constructor. The position and
	 * the item id are the same number.
	 */
	class DaysOfWeekSpinnerAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private String dayNames[];

		@SuppressWarnings("deprecation")
		public DaysOfWeekSpinnerAdapter() {
			super();
			Context ctx = getContext();

			dayNames = new String[7];
			for (int i = 0; i < 7; i++) {
				dayNames[i] = VT_DayOfWeek.formatDayOfWeek(new Integer(i), ctx);
			}
			inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return 7;
		}

		@Override
		public Object getItem(int position) {
			return dayNames[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return getView(position, convertView, parent, android.R.layout.simple_spinner_item);
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			return getView(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
		}

		/**
		 * Shared by getView and getDropDownView, which differ only in the framework layout
		 * inflated. A recycled view is reused as is and only its text is replaced. The cast holds
		 * because both framework layouts have a TextView as their root.
		 */
		private View getView(int position, View convertView, ViewGroup parent, int resource) {
			View v;

			if (convertView == null) {
				v = inflater.inflate(resource, null);
			} else {
				v = convertView;
			}
			TextView tv = (TextView) v;
			tv.setText(dayNames[position]);
			return v;
		}
	}

}
