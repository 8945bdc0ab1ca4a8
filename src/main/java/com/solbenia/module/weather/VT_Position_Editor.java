package com.solbenia.module.weather;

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
import android.widget.Button;
import android.widget.TextView;

import com.solbenia.R;
import com.solbenia.engine.PropertyEditor;
import com.solbenia.module.location.SolbeniaMapsLibraryActivity;
import com.solbenia.module.location.Position;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Editor for a Position property. It shows the locality and coordinates, and a button opens the
 * map picker to choose another point.
 */
public class VT_Position_Editor extends PropertyEditor{
	private TextView mCurrentAddressText;
	private TextView mCurrentPositionText;
	private Button mCurrentPositionButton;
	private Position currentValue;
	
	
	@Override
	public View init(Object value) {
		// With no stored value it falls back to the device's last known fix. That can still leave
		// currentValue null, and then the labels stay unset and nothing is reported.
		if(value!=null)
			currentValue=(Position)value;
		else
			currentValue=loadCurrentPosition();
		
		final View container = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.mod_location_maps_weather, null);
		
		mCurrentPositionButton=(Button) container.findViewById(R.id.mod_location_maps_current_location_button);
		mCurrentPositionText=(TextView) container.findViewById(R.id.mod_location_maps_current_point_text);
		mCurrentAddressText=(TextView) container.findViewById(R.id.mod_location_maps_current_location_text);
		if(currentValue!=null){
			mCurrentAddressText.setText(currentValue.getAddress());
			mCurrentPositionText.setText(String.format("(%f - %f)",currentValue.getLatitude(),currentValue.getLongitude()));
			// Reports the starting value, including one taken from the last known fix, so the
			// owner holds it even if the map is never opened.
			notifyValueChanged(currentValue);
		}
		mCurrentPositionButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i=new Intent(getContext(), SolbeniaMapsLibraryActivity.class);
				i.putExtra("MODE", 0);
				startActivityForResult(i);
			}
		});
		return container;
	}

	@Override
	public void setEnabled(boolean enabled) {
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Object data) {
		// A cancelled result, or one with no locality, clears the value to null. The labels keep
		// their previous text.
		if(resultCode==Activity.RESULT_OK){
			Intent i=(Intent)data;
			String address=i.getStringExtra("locality");
			if(TextUtils.isEmpty(address))
				notifyValueChanged(null);
			else{
				// Missing coordinate extras become 0.0.
				Position p=new Position(round(i.getDoubleExtra("latitude", 0.0)), round(i.getDoubleExtra("longitude", 0.0)), address);
				mCurrentAddressText.setText(address);
				mCurrentPositionText.setText(String.format("(%f - %f)",p.getLatitude(),p.getLongitude()));
				notifyValueChanged(p);
			}
		}
		else
			notifyValueChanged(null);
	}
	
	private double round(double value){
		return value;
	}

	@Override
	public void destroy() {
		
	}

	@Override
	public void notifyValueChanged(Object value) {
		super.notifyValueChanged(value);
	}
	
	/**
	 * Tries the GPS fix first, then the passive provider. Returns null when neither has a fix or
	 * geocoding yields no locality. An IOException leaves city empty, so it also gives null.
	 */
	private Position loadCurrentPosition(){
		LocationManager lm=(LocationManager)getContext().getSystemService(Context.LOCATION_SERVICE);
		Location l=lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if(l==null)
			l=lm.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
		if(l!=null){
			double latitude=l.getLatitude();
			double longitude=l.getLongitude();
			Geocoder g=new Geocoder(getContext(),Locale.getDefault());
			List<Address> addresses=null;
			String city="";
			try {
				// At most one address is requested, and only its locality is kept as the
				// Position's address.
				addresses = g.getFromLocation(latitude, longitude, 1);
				city=addresses.size()>0?addresses.get(0).getLocality():"";
			} catch (IOException e) {}
			return TextUtils.isEmpty(city)?null:new Position(round(latitude), round(longitude), city);
		}
		return null;
	}
	
}
