/*
 * Builds the edit view for a temperature filter: a spinner for the comparison type, a text field
 * for the match value, and a label showing the unit. init fills the widgets from the incoming
 * value, then attaches listeners that call updatedValue. updatedValue rebuilds a TemperatureFilter
 * from the widgets and reports it through notifyValueChanged only when it differs from the last
 * value reported. The unit always comes from the shared "degree" preference, never from the edited
 * value.
 */
package com.solbenia.module.weather;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.solbenia.R;
import com.solbenia.engine.PropertyEditor;

public class VT_TemperatureFilter_Editor extends PropertyEditor {

	private Spinner spinner;
	private EditText textView;
	private TemperatureFilter currentValue;
	/**
	 * 0 for Celsius and 1 for Fahrenheit, matching the unit codes VT_TemperatureFilter formats.
	 */
	private int selectedUnit;
	private SharedPreferences prefs;
	
	private TextView spinnerUnit;
	
	@Override
	public View init(Object value) {
		currentValue=(TemperatureFilter)value;
		View v=((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.mod_weather_vt_temperature_editor, null);
		spinner=(Spinner)v.findViewById(R.id.mod_weather_vt_tempfilter_editor_spinner);
		spinnerUnit=(TextView)v.findViewById(R.id.mod_weather_vt_tempfilter_units_spinner);
		textView=(EditText)v.findViewById(R.id.mod_weather_vt_tempfilter_editor_edittext);
		prefs=getContext().getSharedPreferences("globals",Context.MODE_PRIVATE);
		String degree=prefs.getString("degree", "celsius");
		// Any stored value other than "celsius", including an unknown one, selects Fahrenheit.
		if(degree.equals("celsius")){
			spinnerUnit.setText(R.string.mod_wheater_celsius);
			selectedUnit=0;
		}
		else{
			spinnerUnit.setText(R.string.mod_wheater_fahrenheit);
			selectedUnit=1;
		}
			
		if(currentValue!=null){
			int type;
			// Types other than 0 and 1 are shown as the first spinner entry.
			switch(currentValue.getType()){
				case 0:
					type=0;
					break;
				case 1:
					type=1;
					break;
				default:
					type=0;
			}
			spinner.setSelection(type);
			Integer match=currentValue.getMatch();
			// A missing match is shown as 1.
			int val=match!=null?match:1;
			textView.setText(val+"");
		}
		else{
			spinner.setSelection(0);
			textView.setText("0");
		}
		
		// The listeners are attached only after the widgets are filled, so the initial setText
		// does not run updatedValue.
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
				updatedValue();
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				updatedValue();
			}
		});
		
		textView.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				updatedValue();
			}
		});
		return v;
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		spinner.setEnabled(enabled);
		// The unit label is disabled too, although it is not editable.
		spinnerUnit.setEnabled(enabled);
		textView.setEnabled(enabled);
	}
	
	
	@Override
	public void destroy() {
	}
	
	/**
	 * Empty or non-numeric text leaves the value unchanged, so a half-typed entry such as "-"
	 * produces no update.
	 */
	final void updatedValue(){
		boolean change=true;
		int spinnerIndex=spinner.getSelectedItemPosition();
		String val=textView.getText().toString();
		if(!TextUtils.isEmpty(val)){
			int match=0;
			try{match=Integer.parseInt(val);}catch(NumberFormatException n){return;}
			TemperatureFilter newValue=null;
			if(spinnerIndex!=-1){
				int type;
				switch(spinnerIndex){
					case 0:
						type=0;
						break;
					case 1:
						type=1;
						break;
					default:
						// Spinner positions past 1 map to type 1 here, whereas init maps unknown
						// types to position 0.
						type=1;
				}
				// The unit is taken from the preference, so a value loaded with a different unit
				// is reported with the preference's unit after any edit.
				newValue=new TemperatureFilter(type,match, selectedUnit);
			}
			// Example: the current value is type 0, match 20, unit 0, and the user types "25"; the
			// matches differ, so the new value is stored and reported. If no spinner item is
			// selected, newValue stays null and a non-null current value is replaced by null.
			if( (currentValue!=null && newValue!=null && (newValue.getUnit()==currentValue.getUnit() && 
					newValue.getType()==currentValue.getType() && newValue.getMatch().equals(currentValue.getMatch())) || 
					(currentValue==null && newValue==null)))
					change=false;
			if(change){
				currentValue=newValue;
				notifyValueChanged(newValue);
			}
		}
	}

}
