/*
 * Edits a geographic position parameter. init inflates the layout and shows either the stored
 * Position or one derived from the device's last known fix, and a button opens LocationsActivity
 * to pick another place. The pick returns through onActivityResult, which replaces mCurrentValue,
 * refreshes the address and coordinate views and reports the new value through notifyValueChanged.
 * init must run before setEnabled or onActivityResult, because it assigns the views they use.
 */
package com.solbenia.sdk.module.weather.editors;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.solbenia.commons.location.LocationWrapper;
import com.solbenia.commons.util.StringUtils;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.module.location.editors.LocationsActivity;
import com.solbenia.sdk.module.location.model.Position;
import com.solbenia.sdk.LayoutIds;
import com.solbenia.sdk.ViewIds;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class VT_Position_Editor extends ParameterEditor {

	private Button				mCurrentPositionButton;	
	private TextView			mCurrentPositionText;
	private TextView			mCurrentAddressText;
	private Position			mCurrentValue;
	
	@SuppressLint("InflateParams")
	@Override
	public View init(Object currentValue) {
		
		LayoutInflater inflater;
		View view;
		
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(LayoutIds.mod_location_maps_weather, null);
        
        // With no stored value the editor falls back to the device's last known location, which
        // may itself yield null.
        if (currentValue!=null)
        	mCurrentValue = (Position) currentValue;
        else
        	mCurrentValue = loadCurrentPosition();
        
        mCurrentPositionButton = (Button) view.findViewById(ViewIds.mod_location_maps_current_location_button);        

        mCurrentPositionText = (TextView) view.findViewById(ViewIds.mod_location_maps_current_point_text);
        mCurrentAddressText = (TextView) view.findViewById(ViewIds.mod_location_maps_current_location_text);
        // A value found here, stored or loaded, is reported at once, so a position taken from the
        // device reaches the host without any user action.
        if (mCurrentValue!=null) {
        	mCurrentAddressText.setText(mCurrentValue.getAddress());
        	mCurrentPositionText.setText(toString(mCurrentValue));
        	notifyValueChanged(mCurrentValue);
        }
        
        mCurrentPositionButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getContext(), LocationsActivity.class);
				
				// The chosen location comes back later through onActivityResult rather than from
				// this call.
				startActivityForResult(i);
			}
		});
        
		return view;
	}

	@Override
	public void setEnabled(boolean enabled) {
		
		mCurrentPositionButton.setEnabled(enabled);
		mCurrentPositionText.setEnabled(enabled);
		mCurrentAddressText.setEnabled(enabled);
	}
	
	@Override
	public void destroy() {
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Object data) {
		
		// Any result other than RESULT_OK leaves the current value and the views as they are.
		if (resultCode==Activity.RESULT_OK) {
			Intent intent = (Intent) data;
			LocationWrapper location = intent.getParcelableExtra(LocationsActivity.PARAM_LOCATION);
			String address = location.getAddress();
			// Only a pick whose address StringUtils accepts becomes the new Position; otherwise
			// the value is reported as null while the views keep their previous text.
			if(StringUtils.validString(address)) {
					
				mCurrentValue = new Position(location.getLatitude(), location.getLongitude(), location.getAddress());
				mCurrentAddressText.setText(location.getAddress());
	        	mCurrentPositionText.setText(toString(mCurrentValue));
				notifyValueChanged(mCurrentValue);
			} else {
				notifyValueChanged(null);
			}
		}
	}

	/**
	 * Delegates unchanged to ParameterEditor.
	 */
	@Override
	public void notifyValueChanged(Object newValue) {
		super.notifyValueChanged(newValue);
	}

	private String toString(Position position) {
		
		// Formats with six decimals in the default locale, e.g. latitude 40.4168 and longitude
		// -3.7038 become (40.416800 - -3.703800).
		return String.format("(%f - %f)", position.getLatitude(), position.getLongitude());
	}

	private Position loadCurrentPosition() {

		LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
		// Tries the GPS provider's cached fix first and falls back to the passive provider;
		// neither call starts a new location request.
		Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (location == null)
			location = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
		Position position;
		if (location != null) {
			double latitude = location.getLatitude();
			double longitude = location.getLongitude();
			String address="";
			Geocoder geocoder = new Geocoder(getContext(), Locale.getDefault());
			try {
				// Only the first geocoder result is requested, and an IOException leaves address
				// as the empty string.
				List<Address> list = geocoder.getFromLocation(latitude, longitude, 1);
				if(list.size() > 0) {
					Address a = list.get(0);
					// Use the locality of the first result
					address = a.getLocality();
				}
			} catch (IOException e) {
				// Cannot retrieve address
			}
			// A fix whose locality is empty or null yields no Position, so the editor starts with
			// no value.
			if(!TextUtils.isEmpty(address)) {
				position = new Position(latitude, longitude, address);
			} else {
				position = null;
			}
		}
		else
			position = null;
		return position;
	}
}
