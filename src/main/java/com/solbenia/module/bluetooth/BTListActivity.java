/*
 * Shows the bonded Bluetooth devices by name in a list. onCreate reads the bonded set once. If it
 * is empty, a non-cancelable dialog asks whether to turn Bluetooth on when the adapter is off, and
 * a single message row appears when it is on. Otherwise populateList fills the list. Names and
 * addresses go to PairedDeviceAdapter as two index-aligned lists.
 */
package com.solbenia.module.bluetooth;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.solbenia.R;

import java.util.ArrayList;
import java.util.Set;

public class BTListActivity extends Activity {

	private ListView listView;
	/**
	 * pairedNames and addresses share indexes: entry i of each comes from the same device.
	 */
	private ArrayList<String> pairedNames;
	private ArrayList<String> addresses;
	
	BluetoothAdapter bluetoothAdapter;
	Set<BluetoothDevice> pairedDevices;
	PairedDeviceAdapter adapter;
	
	AdapterView.OnItemClickListener itemClickListener = new PairedDeviceClickListener(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.mod_bluetooth_layout_paired);
		
		listView = (ListView) findViewById(R.id.listView1);
		
		pairedNames = new ArrayList<String>();		
		addresses = new ArrayList<String>();

		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		pairedDevices = bluetoothAdapter.getBondedDevices();
		
		// With no bonded devices and the adapter in another state, such as turning on or off, no
		// adapter is set and the list stays empty.
		if(pairedDevices.size() == 0) {
			
			if(bluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
				
				new AlertDialog.Builder(this).setMessage(R.string.mod_bluetooth_com_c_found_disabled).setCancelable(false)
			    .setPositiveButton("Yes", new EnableBluetoothListener(this))
			    .setNegativeButton("No", new DismissDialogListener(this)).create().show();
			}
			else if(bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
				
				pairedNames.add(this.getResources().getString(R.string.mod_bluetooth_com_c_found_nobt));
				// The message row uses a plain ArrayAdapter and has no item click listener, so
				// tapping it does nothing.
				listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, pairedNames));
			}
		}
		else {

			populateList();
		}
	}
	
	/**
	 * Called only when pairedDevices is non-empty; the click listener is attached here, so only
	 * device rows respond to taps.
	 */
	final void populateList() {
		
		for(BluetoothDevice device: this.pairedDevices) {
			
			String name = device.getName();
			String address = device.getAddress();
			
			pairedNames.add(name);
			addresses.add(address);
		}
	
		adapter = new PairedDeviceAdapter(this.getBaseContext(), pairedNames, addresses);
		
		listView.setOnItemClickListener(itemClickListener);
		listView.setAdapter(adapter);
	}
}
