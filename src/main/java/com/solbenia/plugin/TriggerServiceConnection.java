package com.solbenia.plugin;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class TriggerServiceConnection implements ServiceConnection {
	final PluginTrigger plugin;
	final ResultCallback start;

	TriggerServiceConnection(PluginTrigger plugin, ResultCallback start) {
		this.plugin = plugin;
		this.start = start;
	}

	/**
	 * Stores the interface before queueing the start, so the start hands it to the plugin.
	 */
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		plugin.service = com.solbenia.sdk.SolbeniaServiceStub.asInterface(service);
		plugin.register(start);
	}

	/**
	 * Leaves service as it was.
	 */
	@Override
	public void onServiceDisconnected(ComponentName name) {
	}
}
