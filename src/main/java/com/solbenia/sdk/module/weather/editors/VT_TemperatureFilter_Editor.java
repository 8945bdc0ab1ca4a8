/*
 * Edits a temperature filter parameter made of a comparison chosen in a spinner, an integer typed
 * into a text field and a unit fixed from Solbenia.DEFAULT_TEMPERATURE_UNIT. init inflates the
 * layout and fills the widgets from the stored TemperatureFilter or from defaults. It then
 * attaches listeners that route every selection or text edit into updatedValue. updatedValue
 * rebuilds a filter from the widgets and reports it through notifyValueChanged only when it
 * differs from mCurrentValue, which it then replaces.
 */
package com.solbenia.sdk.module.weather.editors;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.solbenia.commons.util.StringUtils;
import com.solbenia.sdk.Solbenia;
import com.solbenia.sdk.Solbenia.TemperatureUnit;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.module.weather.model.TemperatureFilter;
import com.solbenia.sdk.LayoutIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.ViewIds;

public class VT_TemperatureFilter_Editor extends ParameterEditor {

	private Spinner		mComparisonSpinner;
	private TextView	mTemperatureUnitText;
	private EditText	mTemperatureEditText;
	private TemperatureFilter mCurrentValue;
	/**
	 * Unit code handed to TemperatureFilter: 0 when the default unit is Celsius, 1 for any other
	 * unit.
	 */
	private int mSelectedTemperatureUnit;
	
	
	@SuppressLint("InflateParams")
	@Override
	public View init(Object currentValue) {
		LayoutInflater inflater;
		View view;
		
		mCurrentValue = (TemperatureFilter) currentValue;
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(LayoutIds.mod_weather_vt_temperature_editor, null);

        mComparisonSpinner = (Spinner) view.findViewById(ViewIds.mod_weather_vt_tempfilter_editor_spinner);
        mTemperatureUnitText = (TextView) view.findViewById(ViewIds.mod_weather_vt_tempfilter_units_spinner);
        mTemperatureEditText = (EditText) view.findViewById(ViewIds.mod_weather_vt_tempfilter_editor_edittext);
        
        // Temperature units
  		TemperatureUnit defaultTemperatureUnit = Solbenia.DEFAULT_TEMPERATURE_UNIT;
  		// The unit is only displayed, never edited, so it is decided once here from the SDK-wide
  		// default.
  		if (defaultTemperatureUnit == TemperatureUnit.CELSIUS) {
  			mTemperatureUnitText.setText(ResourceIds.mod_wheater_celsius);
  			mSelectedTemperatureUnit = 0;
  		}
  		else {
  			mTemperatureUnitText.setText(ResourceIds.mod_wheater_fahrenheit);
  			mSelectedTemperatureUnit = 1;
  		}
        
        // Loading stored data for the temperature parameters
  		if(mCurrentValue != null) {
  			// Loading stored data
  	        // Get the comparison and set the right item in the spinner
  	        int comparison;
  	        // Spinner position 0 stands for LESS and 1 for GREATER; any other stored type falls
  	        // into the default and also selects position 0.
  	        switch (mCurrentValue.getType()) {
  	        case TemperatureFilter.LESS:
  	        default:
  	            comparison = 0;
  	            break;
  	        case TemperatureFilter.GREATER:
  	            comparison = 1;
  	            break;
  	        }
  	        mComparisonSpinner.setSelection(comparison);
  	        
  	        // Get the temperature and show it in the temperature field
  	        Integer temperature = mCurrentValue.getMatch();
  	        if(temperature == null) {
  	            // temperature is null. Insert the default value = 1
  	            temperature = 1;
  	        }
  	        mTemperatureEditText.setText(temperature+"");
  		}
  		else {
  			// Defaults: first comparison, 0 degrees
  			mComparisonSpinner.setSelection(0);
  			mTemperatureEditText.setText("0");
  		}
  		
        // Listeners are attached after the widgets are filled, so the setText calls above do not
        // run updatedValue.
        mComparisonSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View itemView,
					int position, long id) {
				updatedValue();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// Losing the selection also recomputes; the spinner then reports no valid
				// position, the default branch gives -1 and the value becomes null.
				updatedValue();
			}
        });
        
        mTemperatureEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence text, int start, int before,
					int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence text, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable editable) {
				// Only the finished edit triggers a recompute; the other two callbacks do nothing.
				updatedValue();
			}
		});
        
        
        return view;
	}

	@Override
	public void setEnabled(boolean enabled) {
		mComparisonSpinner.setEnabled(enabled);
		mTemperatureUnitText.setEnabled(enabled);
		mTemperatureEditText.setEnabled(enabled);
		
	}

	@Override
	public void destroy() {
	}
	
	final void updatedValue() {

		boolean changed = false;

		String temperatureString=mTemperatureEditText.getText().toString();
		// Text that StringUtils rejects leaves the value unchanged and sends no notification.
		if(StringUtils.validString(temperatureString)) {
		    int temperature;
		    try {
		        // A lone minus sign or a number beyond the int range, e.g. 3000000000, throws
		        // here.
		        temperature=Integer.parseInt(temperatureString);
		    } catch (NumberFormatException e) {
		        // Incomplete or out-of-range input keeps the previous value
		        return;
		    }
		    int comparison;
		    // Spinner positions map back to the comparison constants; any position outside 0 to 2
		    // gives -1, which produces no filter.
		    switch (mComparisonSpinner.getSelectedItemPosition()) {
		    case 0:
		        comparison = TemperatureFilter.LESS;
		        break;
		    case 1:
		    	comparison = TemperatureFilter.GREATER;
		    	break;
		    case 2:
		    	comparison = TemperatureFilter.GREATER;
		    	break;
		    default:
		        comparison = -1;
		        break;
		    }

		    TemperatureFilter tempFil=null;
		    if (comparison != -1) {
		    	tempFil = new TemperatureFilter(comparison, temperature, mSelectedTemperatureUnit);
		    }
		    // Both directions are tested because either side may be null. For example, stored LESS
		    // 20 with a typed 25 gives a differing new filter, and an invalid spinner position
		    // with a stored filter gives null; both cases notify, while two nulls do not.
		    if ((tempFil != null && !tempFil
		    		.equals(mCurrentValue))
		    		|| (mCurrentValue != null && !mCurrentValue
		    				.equals(tempFil))) {
		    	changed = true;
		    }

		    // Check if the value was changed
		    if (changed) {
		    	// Storing the new filter first makes the next comparison run against the value
		    	// just reported.
		    	mCurrentValue = tempFil;
		    	notifyValueChanged(mCurrentValue);
		    }
		} 
	}

}
