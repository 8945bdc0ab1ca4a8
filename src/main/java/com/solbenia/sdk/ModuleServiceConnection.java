/*
 * Handles a one-shot bind to a module's plugin service. On connect it first arms a death watcher,
 * then fetches the module over the binder and passes it, with its registration flag, to the
 * service binder. It then may schedule an engine restart and always unbinds itself. The stored
 * package names let the death watcher request the same connection again.
 */
package com.solbenia.sdk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

/**
 * Internal class, no public API.
 */
class ModuleServiceConnection implements ServiceConnection {
	
	final ServiceBinder serviceBinder;
	
	final String packageName;
	final String servicePackage;
	
	ModuleServiceConnection(ServiceBinder serviceBinder, String packageName, String servicePackage) {
		this.serviceBinder = serviceBinder;
		this.packageName = packageName;
		this.servicePackage = servicePackage;
	}
	
	@Override
	public void onServiceDisconnected(ComponentName name) {}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		
		try {
			// reconnect when binder dies
			service.linkToDeath(new RebindOnDeathRecipient(this), 0);
			
			// register module to Solbenia Engine
			boolean pluginIsRegistered = PluginManager.getInstance(serviceBinder.solbeniaService).pluginIsRegistered(packageName);
			// getModule is a binder call. If it throws RemoteException the module is not added,
			// but the restart check and the unbind below still run.
			serviceBinder.addModule(SolbeniaPluginServiceStub.asInterface(service).getModule(), pluginIsRegistered, packageName);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// restart the engine once all plugins are loaded
		if(PluginManager.getInstance(serviceBinder.solbeniaService).isAllPluginsLoadeds()) {
			new RestartBroadcastThread(serviceBinder.solbeniaService).start();
		}
		// unbind module service
		serviceBinder.solbeniaService.getApplicationContext().unbindService(this);
	}
}
