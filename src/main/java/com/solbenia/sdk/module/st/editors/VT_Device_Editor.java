/*
 * Parameter editor that shows the selected SmartThings device and lets the user choose another
 * through SmartThingsDevicesActivity. init builds the view, wires the search button to launch the
 * picker with the configured type filter, and opens the SmartThings login when no token is stored.
 * onActivityResult takes the picked device from the result intent, refreshes the label and reports
 * the new value.
 */
package com.solbenia.sdk.module.st.editors;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.solbenia.commons.util.StringUtils;
import com.solbenia.sdk.LayoutIds;
import com.solbenia.sdk.ViewIds;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.module.st.model.SmartThingsDevice;
import com.solbenia.sdk.module.st.rest.SmartThingsAuthActivity;
import com.solbenia.sdk.module.st.rest.SmartThingsStorage;

public class VT_Device_Editor extends ParameterEditor {
	private TextView mDeviceTextView;
	private SmartThingsDevice mCurrentDevice;
	private Button mSearchButton;
	public static final String TYPE_ALL = "";
	public static final String TYPE_ON_OFF = "onoff";
	public static final String TYPE_LOCK_UNLOCK = "lockunlock";
	public static final String TYPE_OPEN_CLOSE = "openclose";
	public static final String TYPE_PRESENCE = "presence";
	/**
	 * Read when the search button is clicked, so setAllowedType takes effect for any later click.
	 */
	String mAllowedType = TYPE_ALL;
	
	/**
	 * Defines the way the SmartThings devices will be filtered. The devices
	 * can be filter by their type.
	 * @param _type Can be one of {@link #TYPE_ALL}, {@link #TYPE_ON_OFF}, {@link #TYPE_LOCK_UNLOCK}, {@link #TYPE_OPEN_CLOSE}, {@link #TYPE_PRESENCE}.
	 */
	public void setAllowedType(String _type) {
		mAllowedType = _type;
	}

	@Override
	public void setEnabled(boolean enabled) {
		
	}

	@Override
	public void destroy() {
		
	}

	@Override
	public View init(Object value) {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(LayoutIds.mod_st_device_editor, null);
		// find views
		mDeviceTextView = (TextView)view.findViewById(ViewIds.txt_device);

		mSearchButton = (Button)view.findViewById(ViewIds.btn_search);
		mSearchButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getContext(), SmartThingsDevicesActivity.class);
				i.putExtra(SmartThingsDevicesActivity.PARAM_DEVICES_TYPE, mAllowedType);
				startActivityForResult(i);
			}
		});
		
		// The initial value must be a SmartThingsDevice; null leaves the label as the layout
		// defines it.
		if( value != null ) {
			mCurrentDevice = (SmartThingsDevice)value;
			updateUi();
		}
		//Retrieve SmartThings token
		String smartThingsToken= SmartThingsStorage.getInstance().getToken(getContext());
		// Login is started alongside the editor, not instead of it; the view is still returned.
		if(!StringUtils.validString(smartThingsToken)){
			Intent i = new Intent(getContext(), SmartThingsAuthActivity.class);
			getContext().startActivity(i);
		}
		return view;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Object payload) {
		// The request code is not checked, so any OK result is treated as a device pick.
		if( resultCode == Activity.RESULT_OK ) {
			Intent data = (Intent)payload;
			mCurrentDevice = (SmartThingsDevice)data.getSerializableExtra(SmartThingsDevicesActivity.RETURN_PARAM_DEVICE);
			updateUi();
			this.notifyValueChanged(mCurrentDevice);
		}
		
		
	}
	/**
	 * Depends on init having found mDeviceTextView.
	 */
	private void updateUi() {
		mDeviceTextView.setText(mCurrentDevice.getLabel());
	}

}
