package com.solbenia;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Base class for plugins that talk to Solbenia through a bound service.
 * On creation it binds to <code>com.solbenia.SolbeniaService</code> and it exposes
 * its own binder to clients.
 */
public class SolbeniaPluginService extends Service {
	protected PluginInterface pluginInterface;
	protected boolean bound = false;
	Object lock = new Object();
	private ServiceConnection connection = new PluginServiceConnection(this);

	private final PluginStub binder = new PluginServiceBinder(this);

	@Override
	public void onCreate() {
		super.onCreate();
		Intent i = new Intent();
		i.setClassName("com.solbenia", "com.solbenia.SolbeniaService");
		// bindService only reports whether the request was accepted; the connection itself arrives
		// later through the ServiceConnection, so bound does not mean a link is ready yet.
		bound = bindService(i, connection, Context.BIND_AUTO_CREATE);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

}
