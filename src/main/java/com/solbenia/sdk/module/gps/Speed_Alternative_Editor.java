/*
 * Editor for a speed filter. A spinner picks less-than or greater-than, a text field takes the
 * threshold, and a label shows the unit taken from the "space" entry of the "globals" preferences.
 * Values are stored in km/h; when the unit is miles, the shown number is converted from km/h on
 * load and back on each edit. Each spinner or text change rebuilds a NumberFilter and reports it
 * through notifyValueChanged only when it differs from the last one.
 */
package com.solbenia.sdk.module.gps;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.sdk.LayoutIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.ViewIds;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.module.core.editor.NumberFilter;

public class Speed_Alternative_Editor extends ParameterEditor {
	
		private Spinner typeSpinner;		
		private EditText editText;
		private TextView unitLabel;
		/**
		 * True when the display unit is miles per hour; set in init and read by updatedValue to
		 * convert input.
		 */
		private boolean mph;				
	
		/**
		 * Last loaded or reported value, in km/h; used to suppress notifications when nothing
		 * changed.
		 */
		private NumberFilter currentValue;
		
		@Override
		public View init(Object savedValue) {

			currentValue = (NumberFilter) savedValue;

			Context context = getContext();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			View root = inflater.inflate(
					LayoutIds.mod_gps_vt_speed_numberfilter_editor, null);
			
			typeSpinner = (Spinner) root
					.findViewById(ViewIds.mod_gps_vt_speed_numberfilter_editor_spinner1);			
			editText = (EditText) root
					.findViewById(ViewIds.mod_gps_vt_speed_numberfilter_editor_edittext);
			unitLabel = (TextView) root
					.findViewById(ViewIds.mod_gps_vt_speed_numberfilter_editor_spinner2);	
			
			String unit = context.getSharedPreferences("globals", Context.MODE_PRIVATE).getString("space", "meter");
			
			// Any preference value other than "meter" selects miles per hour.
			if (unit.equals("meter")) {
				
				unitLabel.setText(ResourceIds.km);
				mph=false;
				
			} else {
				
				unitLabel.setText(ResourceIds.mph);
				mph=true;
			}
			
			if (currentValue != null) {
				int type = 0;
				
				// Filter type LESS maps to spinner position 0 and GREATER to position 1; any other
				// type selects position 0.
				switch(currentValue.getType()) {
					case NumberFilter.LESS: 
						type = 0; break;
					case NumberFilter.GREATER:
						type = 1; break;
				}
				typeSpinner.setSelection(type);			
				
				Double m = currentValue.getMatch();
				
				if (mph)
					m = KmhToMph(m);
					
				// Rounds to two decimals for display. For example, 100 km/h shown in mph is
				// 62.137... and becomes 62.14. A null match leaves the field empty.
				editText.setText((m != null) ? Double.toString(Math.round(m*100d)/100d) : "");
			} else {
				typeSpinner.setSelection(0);			
				// With no saved value, the fields show less-than and 0, and currentValue stays
				// null until an edit builds a filter.
				editText.setText("0");
			}
			
			// attach listeners
			
			typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					updatedValue();	
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
					updatedValue();
				}
				
			});
			
			editText.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {								
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {			
				}

				@Override
				public void afterTextChanged(Editable s) {
					updatedValue();
				}
				
			});						
			
			return root;
			
		}
		
		@Override
		public void setEnabled(boolean enabled) {
			typeSpinner.setEnabled(enabled);
			editText.setEnabled(enabled);
			unitLabel.setEnabled(enabled);
		}
		
		@Override
		public void destroy() {
			// nothing to do here
		}
		
		final void updatedValue() {
			int type = typeSpinner.getSelectedItemPosition();
			String matchString = editText.getText().toString().trim();
			
			Double match = null;
			// An empty or unparsable field yields a null match, so no filter is built and a
			// previously set value is reported as null.
			if (matchString.length()>0) {
				
				try { 
					// Input is in the display unit and is converted to km/h when miles are shown.
					// For example, 62.14 mph becomes about 100.0.
					match = Double.valueOf(matchString.toString());
					
					// convert from MPH to km/h
					
					if (mph)
						match = MphToKmh(match);
					
				} catch (Throwable tt) {
					match = null;
				}
			}

			SolbeniaLog.info("Speed", "saving KM/H " + match);
			
			NumberFilter newValue = null;			
			// Spinner.INVALID_POSITION means nothing is selected, which also leaves newValue null.
			if (match != null && type != Spinner.INVALID_POSITION) {
				int nfType = NumberFilter.LESS;
				switch(type) {
					case 0: nfType = NumberFilter.LESS; break;
					case 1: nfType = NumberFilter.GREATER; break;			
				}
				
				newValue = new NumberFilter(nfType, match);
			}
			
			boolean changed = false;
			// Compares type and match; two nulls count as unchanged, so no notification is sent.
			if (currentValue != null && newValue != null) {
				changed = !(newValue.getType() == currentValue.getType()  && newValue.getMatch().equals(currentValue.getMatch()));		
			} else if (currentValue != null && newValue == null) {
				changed = true;
			} else if (currentValue == null && newValue != null) {
				changed = true;
			}
			
			if (changed) {
				currentValue = newValue;			
				notifyValueChanged(newValue);
			}
		}
		
		
		private double MphToKmh(double mph) {
			 return mph / 0.621371192;
		}
		
		private double KmhToMph(double kmh){
	        return kmh * 0.621371192;
		}

}
