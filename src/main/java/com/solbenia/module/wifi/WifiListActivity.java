/*
 * Lists the SSIDs of the device's saved Wi-Fi networks and hands the tapped entry back to the
 * caller. onCreate reads the saved configurations and picks one of three outcomes. If none are
 * saved and Wi-Fi is disabled, it shows a Yes/No dialog. If none are saved and Wi-Fi is enabled,
 * it shows a single message row. Otherwise populateNetworkList fills the list. A tap returns the
 * row's text under the "wifi" extra with RESULT_OK.
 */
package com.solbenia.module.wifi;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.solbenia.R;

import java.util.ArrayList;
import java.util.List;

public class WifiListActivity extends ListActivity {

	WifiManager wifiManager;
	List<WifiConfiguration> configurations;
	private List<String> ssids;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		this.wifiManager = (WifiManager) this.getApplicationContext ().getSystemService (Context.WIFI_SERVICE);
		this.configurations = this.wifiManager.getConfiguredNetworks();
		
		// A null result becomes an empty list so the size check and the loop below cannot fail.
		if (configurations == null) {
			configurations = new ArrayList<WifiConfiguration>();
		}
		
		this.ssids = new ArrayList<String>();
		
		if (configurations.size() == 0) {
			
			// In any other Wi-Fi state, such as enabling or disabling, no dialog and no adapter
			// are set, so the list stays empty.
			if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_DISABLED) {
				
				new AlertDialog.Builder(this)
					.setMessage(R.string.mod_wifi_com_c_connected_wifidisabled)
					.setCancelable(false)
					.setPositiveButton("Yes", new WifiEnableClickListener(this))
					.setNegativeButton("No", new WifiCancelClickListener(this))
					.create()
					.show();
				
			} else if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
			
				// This message row is selectable like a network, so tapping it returns the message
				// text as the result.
				ssids.add(this.getResources().getString(R.string.mod_wifi_com_c_connected_nowifi));
				populateNetworkList();
				
			}
			
		} else {
			
			populateNetworkList();
			
		}
		
	}
	
	final void populateNetworkList() {
		
		// Build a list of configured networks
		if (this.configurations != null) {

			for (WifiConfiguration config : configurations) {
				String ssid = config.SSID;
				// Surrounding quotes are stripped: "\"Home\"" (length 6) becomes "Home\"" and then
				// "Home". The length check keeps a lone quote character from being cut.
				if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
					ssid = ssid.substring(1).substring(0, ssid.length()-2);
				}
				ssids.add(ssid);
			}

			ArrayAdapter<String> ssidsList = new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1, ssids.toArray(new String[ssids.size()]));  
			this.setListAdapter(ssidsList);
		}
		
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
	    super.onListItemClick(l, v, position, id);
	    String text = getListAdapter().getItem(position).toString();
	    
	    // The launching intent is reused as the result intent, so any extras it carried are
	    // returned along with "wifi".
	    Intent result = getIntent();
		result.putExtra("wifi", text);
		setResult(RESULT_OK, result);

	    finish();
	}

}
