package com.solbenia.module.watchphone;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

/**
 * Tells whether the watch phone can be used here: the companion app is installed and the device
 * has Bluetooth, as WatchPhoneModule requires.
 */
public class WatchPhoneSupport {

    public static boolean isAvailable(Context context) {
        return WatchPhoneSettings.getInstance().isProviderInstalled(context) && BluetoothAdapter.getDefaultAdapter() != null;
    }
}
