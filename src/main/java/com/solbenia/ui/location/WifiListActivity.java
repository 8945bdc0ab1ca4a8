/*
 * Lets the user pick a Wi-Fi network name from the device's configured networks, with search
 * filtering provided by SearchableListActivity. onCreate loads the configured networks. If there
 * are none, it either asks to enable a disabled Wi-Fi or shows a single placeholder row. Otherwise
 * loadNetworks strips the SSID quotes, sorts the names and runs the first filter. Choosing a row
 * returns its name in the "wifi" extra with RESULT_OK, which LocationDetailsActivity stores as the
 * location's network.
 */
package com.solbenia.ui.location;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solbenia.R;
import com.solbenia.commons.ui.SearchableListActivity;
import com.solbenia.commons.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WifiListActivity extends SearchableListActivity {
	
	WifiManager wifiManager;
	List<WifiConfiguration> configuredNetworks;
	private List<String> networkNames;
	
	@Override
	protected View getElementView(Object element, View recycledView, ViewGroup parentView) {
		return createNetworkView((String) element, recycledView, parentView);
	}
	
	@Override
	protected void onListItemClick(Object element) {
		selectNetwork((String) element);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Data init
		wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
		// getConfiguredNetworks can return null, for instance while Wi-Fi is off, so an empty list
		// is used instead.
		configuredNetworks = wifiManager.getConfiguredNetworks();
		if(configuredNetworks == null){
			configuredNetworks = new ArrayList<WifiConfiguration>();
		}
		networkNames = new ArrayList<String>();
		
		// No wifi
		if(configuredNetworks.size() == 0) {
			// Other states, such as enabling or disabling, leave the list empty and show no
			// message.
			if(wifiManager.getWifiState() == WifiManager.WIFI_STATE_DISABLED) {
				// Show alert to ask user whether he wants to enable their Wi-Fi
				final AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(R.string.mod_wifi_com_c_connected_wifidisabled)
					   .setCancelable(false)
					   .setPositiveButton(android.R.string.yes, new WifiRetryListener(this))
					   .setNegativeButton(android.R.string.no, new WifiCancelListener(this));
				AlertDialog noWifiAlert = builder.create();
				noWifiAlert.show();
			}
			else if(wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
				// Show "No WiFi networks" message on listView
				networkNames.add(getResources().getString(R.string.mod_wifi_com_c_connected_nowifi));
				doFilter("");
			}
		}
		else{
			loadNetworks();
		}
	}

	@Override
	protected List<String> getFilteredList(String query) {
		
		List<String> result;
		// If null, return empty list
		if(networkNames == null) {
			result = new ArrayList<String>();
		}
		else if(StringUtils.validString(query)) {
			// The match is a case-insensitive substring test: the query "home" matches
			// "MyHomeNet".
			result = new ArrayList<String>();
			for(String name : networkNames) {
				if(name.toLowerCase().contains(query.toLowerCase())) {
					result.add(name);
				}
			}
		}
		else {
			// An empty query returns the backing list itself, not a copy.
			result = networkNames;
		}
		return result;
	}

	protected View createNetworkView(String networkName, View recycledView, ViewGroup parentView) {
		WifiViewHolder viewHolder;
		// A view holder is created only for a freshly inflated row; recycled rows reuse the holder
		// stored in their tag.
		if(recycledView == null) {
			viewHolder = new WifiViewHolder(this);
			recycledView = getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parentView, false);
			viewHolder.label = (TextView) recycledView.findViewById(android.R.id.text1);

			recycledView.setTag(viewHolder);
		}
		else {
			viewHolder = (WifiViewHolder) recycledView.getTag();
		}

		if(networkName != null) {
			viewHolder.label.setText(networkName);
		}

		return recycledView;
	}
	
	protected void selectNetwork(String network) {
		// The launching intent is reused as result data, so any extras it arrived with go back
		// alongside "wifi".
		final Intent data = getIntent();
		data.putExtra("wifi", network);
		setResult(RESULT_OK, data);
		finish();
	}
	
	final void loadNetworks() {
		if(configuredNetworks != null) {
			for(WifiConfiguration network : configuredNetworks) {
				final String ssid = network.SSID;
				if(ssid != null) {
					// Strip the surrounding quotes
					if(ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
						networkNames.add(ssid.substring(1).substring(0, ssid.length() - 2));
					}
					else {
						networkNames.add(ssid);
					}
				}
			}
			final String currentSSID = getCurrentSSID();
			if(StringUtils.validString(currentSSID)) {
				// When connected, SsidComparator orders the names relative to the current SSID;
				// otherwise natural String order is used, which places uppercase before lowercase.
				Collections.sort(networkNames, new SsidComparator(this, currentSSID));
			}
			else {
				Collections.sort(networkNames);
			}
			doFilter("");
		}
	}
	
	private String getCurrentSSID() {
		final WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
		final String ssid = wifiManager.getConnectionInfo().getSSID();
		// Quotes are removed so the value compares against the stripped names in loadNetworks.
		return ssid == null ? "" : ssid.replace("\"", "");
	}

}
