/*
 * Turns Wi-Fi on in the background. Back on the UI thread, it loads the configured networks into
 * WifiListActivity once the radio reports enabled. A progress dialog is shown before the work and
 * dismissed after every check.
 */
package com.solbenia.ui.location;

import android.app.ProgressDialog;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;

import com.solbenia.commons.SolbeniaLog;

class WifiEnableTask extends AsyncTask<Void, Void, Void> {
    private ProgressDialog progressDialog;
    final WifiListActivity activity;

    WifiEnableTask(WifiListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return enableWifi(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        onWifiStateChecked(result);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = ProgressDialog.show(activity, "", "Loading. Please wait...", true);

    }

    protected Void enableWifi(Void... params) {
        activity.wifiManager.setWifiEnabled(true);
        try {
            // The one-second pause gives the radio time to change state before onPostExecute reads
            // it. An interrupt is logged and the task carries on.
            Thread.sleep(1000L);
        } catch (InterruptedException e) {
            SolbeniaLog.error("Solbenia.UI", e.getMessage(), e);
        }

        return null;
    }

    protected void onWifiStateChecked(Void result) {
        // If Wi-Fi is still enabling, a new task retries, and this repeats until it leaves that state.
        int wifiState = activity.wifiManager.getWifiState();
        if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
            activity.configuredNetworks = activity.wifiManager.getConfiguredNetworks();
            activity.loadNetworks();
        } else if (wifiState == WifiManager.WIFI_STATE_ENABLING) {
            new WifiEnableTask(activity).execute();
        }
        // Each task dismisses only its own dialog, so a retry shows a fresh one. States other than
        // enabled or enabling load nothing.
        progressDialog.dismiss();
    }
}
