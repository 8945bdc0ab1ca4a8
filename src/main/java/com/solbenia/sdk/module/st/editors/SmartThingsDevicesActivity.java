/*
 * Lets the user pick one SmartThings device from a searchable list and returns it to the caller.
 * onCreate reads the allowed device type from saved state or the launching intent, shows a
 * blocking progress dialog and calls loadDevices, which reads the stored token and asks
 * SmartThingsRESTClient for the devices of that type. The async callback dismisses the dialog and
 * fills mDevices, which getFilteredList narrows for the search text and getElementView renders. A
 * click puts the chosen device into the result intent and finishes.
 */
package com.solbenia.sdk.module.st.editors;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.commons.ui.SearchableListActivity;
import com.solbenia.commons.util.StringUtils;
import com.solbenia.rest.HttpClientInitializationException;
import com.solbenia.rest.ResponseCallback;
import com.solbenia.sdk.LayoutIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.ViewIds;
import com.solbenia.sdk.module.st.model.SmartThingsDevice;
import com.solbenia.sdk.module.st.rest.SmartThingsRESTClient;
import com.solbenia.sdk.module.st.rest.SmartThingsStorage;
import com.solbenia.sdk.module.st.rest.model.SmartThingsDevices;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class SmartThingsDevicesActivity extends SearchableListActivity<SmartThingsDevice>
{
	
	public static final String PARAM_DEVICES_TYPE		= "type";
	public static final String RETURN_PARAM_DEVICE		= "device";
	
	/**
	 * Device type sent with the REST request; it is read from saved state first, so a recreated
	 * activity keeps the type it was opened with.
	 */
	private String mAllowedType;
	/**
	 * Backing list filled by the devices callback; getFilteredList may hand out this same list
	 * when there is no filter.
	 */
	List<SmartThingsDevice> mDevices;
	ProgressDialog mLoader;
	
	class ViewHolder {
		ImageView	image;
		TextView	label;
		TextView	type;
		TextView	status;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(savedInstanceState != null)
		 mAllowedType  = savedInstanceState.getString(PARAM_DEVICES_TYPE);
		else
			mAllowedType =getIntent().getStringExtra(PARAM_DEVICES_TYPE);
		
		    // Indeterminate dialog shown before loading starts; each branch of loadDevices
		    // dismisses it, including the invalid-token and client-initialisation branches.
		    mLoader = ProgressDialog.show(this, "", getString(ResourceIds.st_loading), true);

		mDevices = new ArrayList<SmartThingsDevice>();
		loadDevices();
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(PARAM_DEVICES_TYPE, mAllowedType);
	}
	 
	@Override
	protected List<SmartThingsDevice> getFilteredList(String filter) {
		List<SmartThingsDevice> filteredList = null;
		
		if( mDevices == null ) {
			filteredList = new ArrayList<SmartThingsDevice>();
		}else if( StringUtils.validString(filter) ) {
			filteredList = new ArrayList<SmartThingsDevice>();
			for( SmartThingsDevice dt : mDevices ) {
				// Case-insensitive substring match on label, type or name; for example the filter
				// "lock" keeps a device labelled "Front Door Lock".
				if( dt.getLabel().toLowerCase().contains(filter.toLowerCase()) || 
					dt.getType().toLowerCase().contains(filter.toLowerCase()) ||
					dt.getName().toLowerCase().contains(filter.toLowerCase())) {
					filteredList.add(dt);
				}
			}
		}else {
			// Without a usable filter, the backing list itself is returned, not a copy.
			filteredList = mDevices;
		}
		
		return filteredList;
	}

	@Override
	protected View getElementView(SmartThingsDevice element, View convertView,
			ViewGroup parent) {
		ViewHolder holder;
		// View holder reuse: the findViewById lookups run only for a newly inflated row, and
		// recycled rows get their holder back from the tag.
		if( convertView == null ) {
			holder = new ViewHolder();
			convertView = getLayoutInflater().inflate(LayoutIds.mod_st_list_item, parent, false);
			holder.image = (ImageView)convertView.findViewById(ViewIds.img);
			holder.label = (TextView)convertView.findViewById(ViewIds.label);
			holder.type = (TextView)convertView.findViewById(ViewIds.type);
			holder.status = (TextView)convertView.findViewById(ViewIds.status);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder)convertView.getTag();
		}
		if( element != null ) {
			// image management
			holder.image.setVisibility(View.GONE);
			holder.label.setText(element.getLabel());
			holder.type.setText(element.getName());
			holder.status.setText(element.getStatus());
		}
		
		return convertView;
	}

	@Override
	protected void onListItemClick(SmartThingsDevice element) {
		// Reuses the launching intent as the result, so it still carries the type extra;
		// VT_Device_Editor reads the device back with getSerializableExtra.
		Intent intent = getIntent();
		intent.putExtra(RETURN_PARAM_DEVICE, element);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	private void loadDevices() {
		String smartThingsToken= SmartThingsStorage.getInstance().getToken(this);
		// Without a stored token no request is made and the list stays empty.
		if(!StringUtils.validString(smartThingsToken)){
			if( mLoader != null && mLoader.isShowing() ) {
				mLoader.dismiss();
			}
			Toast.makeText(this, "Invalid token", Toast.LENGTH_SHORT).show();
		}
		else{
			/* logged to SmartThings, fetching user's devices */
			try {
				SmartThingsRESTClient.getInstance().getSmartThingsDevices( this, mAllowedType, smartThingsToken, new ResponseCallback<SmartThingsDevices>() {
					
					@Override
					public void onSuccess(JSONObject response) {
					}
	
					@Override
					public void onSuccess(SmartThingsDevices responseObj) {
						
						if( mLoader != null && mLoader.isShowing() ) {
							mLoader.dismiss();
						}
					
						// Appends rather than replaces; each onCreate starts from a new empty
						// list, so a single load fills it.
						mDevices.addAll(Arrays.asList(responseObj.getDevices()));
	
						// Re-runs filtering with no search text so the newly loaded devices
						// appear.
						doFilter("");
					}
					
					@Override
					public void onFailure(String error, Exception e) {
						
						if( mLoader != null && mLoader.isShowing() ) {
							mLoader.dismiss();
						}
						SolbeniaLog.error("SmartThings", error, e);
						Toast.makeText(SmartThingsDevicesActivity.this, error, Toast.LENGTH_SHORT).show();
					}

				});
			}catch( HttpClientInitializationException e ) {
				// Thrown synchronously by the client before any callback can run, so the dialog
				// has to be closed here.
				if( mLoader != null && mLoader.isShowing() ) {
					mLoader.dismiss();
				}
				SolbeniaLog.error("SmartThings", e.getMessage(), e);
				Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}
	}
	

	

}
