/*
 * Process-wide singleton for watch settings. It reports whether the provider package is installed,
 * checked live through the PackageManager. It also holds the IS_GEAR_3 flag in the private
 * watchphone shared preferences.
 */
package com.solbenia.module.watchphone;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public class WatchPhoneSettings {

    private static WatchPhoneSettings instance;

    public static synchronized WatchPhoneSettings getInstance() {
        if (instance == null) {
            instance = new WatchPhoneSettings();
        }
        return instance;
    }

    private WatchPhoneSettings() {
    }

    public boolean isProviderInstalled(Context context) {
        boolean ret = false;
        try {
            context.getPackageManager().getApplicationInfo("com.solbenia.watchprovider", 0);
            ret = true;
        } catch (PackageManager.NameNotFoundException notfound) {
        }
        return ret;
    }

    public void setGear3Mode(Context context, boolean value) {
        // The restart is posted before the value is committed. When this is called on the main
        // thread, the restart runs only after this method returns, so the engine sees the new
        // value.
        new Handler(Looper.getMainLooper()).post(new EngineRestarter(this));
        getPreferences(context).edit().putBoolean("IS_GEAR_3", value).commit();
    }

    public boolean isGear3Mode(Context context) {
        return getPreferences(context).getBoolean("IS_GEAR_3", false);
    }

    private SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("watchphone", Context.MODE_PRIVATE);
    }

}
