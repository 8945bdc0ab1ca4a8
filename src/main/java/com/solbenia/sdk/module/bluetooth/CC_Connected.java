/*
 * Checks whether any Bluetooth device is connected, optionally requiring its name to pass a text
 * filter. invoke requests an A2DP profile proxy and blocks up to six seconds for it. A headset
 * proxy is only requested and is picked up on a later call. Whichever proxy is present supplies
 * the connected device list, A2DP first, and that proxy is closed and cleared right after reading.
 */
package com.solbenia.sdk.module.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.ConditionChecker;
import com.solbenia.sdk.module.core.editor.TextFilter;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
class CC_Connected extends ConditionChecker {
	
	BluetoothProfile mBluetoothProfileA;
	BluetoothProfile mBluetoothProfileH;
	
	/**
	 * Set while a headset proxy request is outstanding, so later calls do not request it again.
	 * The headset callback clears it.
	 */
	private boolean mHeadsetRequested;
	
	/**
	 * Proxies arrive through these callbacks, so the fields hold the last delivered proxy, or null
	 * after a disconnect or once read and closed.
	 */
	private BluetoothProfile.ServiceListener mProfileListenerA = new BluetoothProfile.ServiceListener() {
		@Override
		public void onServiceConnected(int profile, BluetoothProfile proxy) {
			// Locks the listener itself, the same monitor invoke waits on, so notifyAll wakes the
			// waiting rule thread.
			synchronized (this) {
				mBluetoothProfileA = proxy;
				notifyAll();
			}
		}
		@Override
		public void onServiceDisconnected(int profile) {
			mBluetoothProfileA = null;
		}

	};
	
	private BluetoothProfile.ServiceListener mProfileListenerH = new BluetoothProfile.ServiceListener() {
		@Override
		public void onServiceConnected(int profile, BluetoothProfile proxy) {
			mBluetoothProfileH = proxy;
			mHeadsetRequested = false;
		}
		@Override
		public void onServiceDisconnected(int profile) {
			mBluetoothProfileH = null;
		}

	};

	@Override
	protected void declareParameters() {
		declareParameter("NAME-FILTER", "CORE", "TEXT-FILTER", false);
	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_bluetooth_com_c_connected);
		ui_setIconResource_Normal(DrawableResourceIds.mod__com__connect_normal);
	}

	@Override
	protected boolean invoke(String ruleid, Map<String, Object> parameters) {
		
		TextFilter tf = (TextFilter) parameters.get("NAME-FILTER");
		
		BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		
		// The proxy arrives on the main thread, so the rule's thread waits for it.
		synchronized (mProfileListenerA) {
			try {
				if (bluetoothAdapter.getProfileProxy(getContext(), mProfileListenerA, BluetoothProfile.A2DP) && mBluetoothProfileA == null)
					mProfileListenerA.wait(6000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		if (mBluetoothProfileH == null && !mHeadsetRequested) {
			mHeadsetRequested = bluetoothAdapter.getProfileProxy(getContext(), mProfileListenerH, BluetoothProfile.HEADSET);
		}
		
		List<BluetoothDevice> connectedDevices = null;
		
		// Each proxy is used once: it is closed and nulled here, so each later call must request a
		// proxy again.
		if (mBluetoothProfileA != null) {
			connectedDevices = mBluetoothProfileA.getConnectedDevices();
			bluetoothAdapter.closeProfileProxy(BluetoothProfile.A2DP, mBluetoothProfileA);
			mBluetoothProfileA = null;
		} else if (mBluetoothProfileH != null) {
			connectedDevices = mBluetoothProfileH.getConnectedDevices();
			bluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, mBluetoothProfileH);
			mBluetoothProfileH = null;
		} else {
			return false;
		}
		
		// With no filter, the first device makes the result true. With a filter, devices without a
		// name are skipped. An empty list gives false.
		Iterator<BluetoothDevice> it = connectedDevices.iterator();
		while (it.hasNext()) {
			
			BluetoothDevice device = it.next();
			if (tf == null) return true;
			String name = device.getName();
			if (name != null && tf.filter(name)) return true;
			
		}
		
		return false;
		
	}

}
