/*
 * Shows one switch that turns the foreground service on or off. The stored flag is read from
 * SolbeniaApplication on each resume and drawn as an on or off image; a tap goes to a listener
 * holding a confirmation dialog builder whose OK and Cancel listeners receive this activity, and
 * toggleService flips the stored flag, the field and the image together.
 */
package com.solbenia.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.ImageView;

import com.solbenia.SolbeniaApplication;
import com.solbenia.R;
import com.solbenia.analytics.AnalyticsTracker;

/**
 * Settings activity
 * 
 * General settings
 */
public class MeSettingsActivity extends BaseActivity {

	private ImageView serviceSwitch;
	
	/**
	 * Mirrors SolbeniaApplication.isServiceEnabled(). It is reloaded in onResume, so changes made
	 * elsewhere show up when the screen returns.
	 */
	boolean serviceEnabled;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Setting content view
		setContentView(R.layout.ui_me_settings);
		
		// Setting ActionBar's title
		setTitle(R.string.title_settings);
		
		// Foreground service switch management
		serviceSwitch = (ImageView)findViewById(R.id.me_fg_service_switch);
		
		// Building confirm setting popup
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setMessage(getResources().getString(R.string.service_alert));
    	// The dialog cannot be dismissed with the back key or an outside touch, so it closes only
    	// through OK or Cancel.
    	builder.setCancelable(false);
        builder.setPositiveButton("OK", new ServiceOkListener(this));
        builder.setNegativeButton("Cancel", new ServiceCancelListener(this));
        
		serviceSwitch.setOnClickListener(new ServiceSwitchListener(this, builder));
	}
	
	/**
	 * Toggles foreground service enabled/disabled
	 */
	final void toggleService(){
		// Image, stored setting and field change in one step so they stay in agreement; with
		// serviceEnabled true, a call draws the off image, stores false and clears the field.
		if(serviceEnabled){
    		setSwitchImage(serviceSwitch,false);
    		SolbeniaApplication.setServiceEnabled(false);
    		serviceEnabled = false;
		}
    	else{
    		setSwitchImage(serviceSwitch,true);
    		SolbeniaApplication.setServiceEnabled(true);
    		serviceEnabled = true;
    	}
	}
	
	@Override
	protected void onResume(){

		super.onResume();
		
    	serviceEnabled = SolbeniaApplication.isServiceEnabled();
    	setSwitchImage(serviceSwitch,serviceEnabled);
		
	}
	
	private void setSwitchImage(ImageView view, boolean status){
		if(status)
			view.setImageResource(R.drawable.me_switch_on);
		else
			view.setImageResource(R.drawable.me_switch_off);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		AnalyticsTracker.getInstance().trackView(getString(R.string.ga_view_settings));
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
}
