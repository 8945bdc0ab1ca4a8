/*
 * Edits a percentage filter. A spinner picks the comparison (LESS or GREATER), a seek bar picks
 * the percentage, and a text view echoes it with a percent sign. init inflates the layout, copies
 * the incoming filter into the widgets and only then attaches listeners. Both listeners call
 * updatedValue, which rebuilds a filter from the widgets and reports it through notifyValueChanged
 * only when it differs from currentValue.
 */
package com.solbenia.sdk.module.battery.editor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Spinner;
import android.widget.TextView;

import com.solbenia.sdk.LayoutIds;
import com.solbenia.sdk.ViewIds;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.module.core.editor.PercentFilter;

public class PercentAlternativeEditor extends ParameterEditor {
	private Spinner spinner;
	private SeekBar seekBar;
	TextView textView;
	
	/**
	 * Holds the value last received or reported. updatedValue compares against it, so repeated
	 * callbacks with unchanged widgets do not notify.
	 */
	private PercentFilter currentValue;
	
	@Override
	public View init(Object value) {
		currentValue = (PercentFilter) value;
		
		LayoutInflater factory = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = factory.inflate(LayoutIds.mod_battery_vt_percentfilter_editor, null);
		
		spinner = (Spinner) v.findViewById(ViewIds.mod_battery_vt_percentfilter_editor_spinner);		
		seekBar = (SeekBar) v.findViewById(ViewIds.mod_battery_vt_percentfilter_editor_seekbar);
		textView = (TextView)v.findViewById(ViewIds.mod_battery_vt_percentfilter_editor_textview);
		
		if (currentValue != null) {
			// filter type GREATER is shown at spinner position 1, everything else at position 0
			int positionInSpinner;
			switch (currentValue.getType()) {
				case PercentFilter.GREATER: positionInSpinner = 1; break;
				case PercentFilter.LESS:
				default: positionInSpinner = 0;
			}
			spinner.setSelection(positionInSpinner);
			// A filter with no match value opens at 0%. For example, a GREATER filter with no
			// match shows spinner position 1 and the bar at 0.
			Integer percentage = currentValue.getMatch();
			if (percentage == null) {
				percentage = 0;
			}
			seekBar.setProgress(percentage);
			textView.setText(""+percentage+"%");
			
		} else { // null
			spinner.setSelection(0);
			seekBar.setProgress(0);
			textView.setText("0%");
		}
		
		spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				updatedValue();
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				updatedValue();
			}
		});
		// setProgress above runs before this listener is attached, and onProgressChanged ignores
		// changes not made by the user, so filling the bar never reports a value.
		seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Only user drags count. The label is refreshed after updatedValue; for example,
				// dragging to 45 reports LESS 45 or GREATER 45 and shows 45%.
				if (fromUser) {
					updatedValue();
					textView.setText(""+progress+"%");
				}
			}
		});
		
		return v;
	}
	/**
	 * Toggles all three widgets together. It depends on init having run, because the fields are
	 * assigned only there.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		spinner.setEnabled(enabled);
		seekBar.setEnabled(enabled);
		textView.setEnabled(enabled);
	}
	@Override
	public void destroy() {}
	
	/**
	 * Reads the spinner and seek bar and reports the resulting filter. With no spinner selection
	 * the new value is null, which counts as a change when a filter existed before.
	 */
	final void updatedValue() {
		PercentFilter newValue;
		
		// Type
		int type = spinner.getSelectedItemPosition();
		int percentage = seekBar.getProgress();
		if (type == AdapterView.INVALID_POSITION) {
			newValue = null;
		} else {
			// Maps spinner positions back to filter types as the inverse of the switch in init: 0
			// becomes LESS, and any other position becomes GREATER.
			switch (type) {
				case 0: type = PercentFilter.LESS; break;
				case 1:
				default: type = PercentFilter.GREATER;
			}
			newValue = new PercentFilter(type, percentage);
		}
		
		// A change is a switch between null and non-null, or a differing type or match. For
		// example, current LESS 30 with widgets at position 1 and 30 gives GREATER 30; the type
		// differs, so listeners are notified.
		boolean changed = false;
		if (currentValue != null && newValue != null) {
			if (newValue.getType() != currentValue.getType() || !newValue.getMatch().equals(currentValue.getMatch())) {
				changed = true;
			}
		} else if (currentValue != null && newValue == null) {
			changed = true;
		} else if (currentValue == null && newValue != null) {
			changed = true;
		}
	
		if (changed) {
			currentValue = newValue;
			notifyValueChanged(currentValue);
		}
	}
}
