/*
 * Lets a user pick a signal-strength value from a spinner inflated from a layout resource, and
 * reports each pick to the engine. init builds the view, preselects the row that matches the
 * starting value and attaches the listener. setEnabled works only after init, because the spinner
 * field is set there. Spinner rows 0 to 4 map to NO_SIGNAL, VERY_POOR, POOR, GOOD and VERY_GOOD,
 * in that order and in both directions.
 */
package com.solbenia.sdk.module.telephony.editor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Spinner;

import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.module.telephony.VT_SignalStrength.Value;
import com.solbenia.sdk.ViewIds;
import com.solbenia.sdk.LayoutIds;

public class VT_SignalStrength_Editor extends ParameterEditor {
	
	// //////////////////////////////////////////////////////////////////
	// // Constants & variables
	// //////////////////////////////////////////////////////////////////

	private Spinner spinner;

	// //////////////////////////////////////////////////////////////////
	// // Lifecycle
	// //////////////////////////////////////////////////////////////////

	@Override
	public View init(Object initialValue) {
		
		// A null initial value falls back to NO_SIGNAL, so the spinner opens on row 0.
		Value v = (initialValue != null ? (Value) initialValue : Value.NO_SIGNAL); // default value
		LayoutInflater inflater = (LayoutInflater) this.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(
				LayoutIds.mod_telephony_vt_signalstrength_editor, null);
		spinner = (Spinner) view.findViewById(ViewIds.mod_telephony_vt_signalstrength_editor_spinner);
		// Maps the value to its row index, the inverse of the mapping in onItemSelected; for
		// example POOR selects row 2.
		switch (v) {
			case NO_SIGNAL:
				spinner.setSelection(0);
				break;
			case VERY_POOR:
				spinner.setSelection(1);
				break;
			case POOR:
				spinner.setSelection(2);
				break;
			case GOOD:
				spinner.setSelection(3);
				break;
			case VERY_GOOD:
				spinner.setSelection(4);
				break;
		}
		spinner.setOnItemSelectedListener(new OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
				// A position outside 0 to 4 matches no case, so nothing is reported for it.
				switch(position) {
				case 0:
					notifyValueChanged(Value.NO_SIGNAL);
					break;
				case 1:
					notifyValueChanged(Value.VERY_POOR);
					break;
				case 2:
					notifyValueChanged(Value.POOR);
					break;
				case 3:
					notifyValueChanged(Value.GOOD);
					break;
				case 4:
					notifyValueChanged(Value.VERY_GOOD);
					break;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				// When the selection is cleared, the editor reports null rather than keeping the
				// last value.
				notifyValueChanged(null);				
			}
			
		});
		return view;
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		// Relies on init having run, since the spinner field is only assigned there.
		spinner.setEnabled(enabled);
	}

	@Override
	public void destroy() {
	}

}
