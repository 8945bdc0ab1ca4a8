package com.solbenia.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PluginManager {
	
	/**
	 * Passed to lock.wait, which counts milliseconds, so registration waits up to 3 seconds for
	 * the engine binding.
	 */
	private static final long PLUGINS_REGISTRATION_SECONDS_BEFORE_GIVEUP = 3000;
	private static PluginManager instance = null;
	
	private Context mContext;
	
	SolbeniaServiceInterface solbeniaService;
	
	private List<String> storedPlugins = new ArrayList<String>();
	private Map<String, String> packagesMap = new HashMap<String, String>();
	private List<String> loadedPlugins = new ArrayList<String>();
	
	/**
	 * Monitor shared with SolbeniaServiceConnection. It sets solbeniaService and then calls notifyAll
	 * on this object.
	 */
	Object lock = new Object();
	
	private PluginManager(Context context) {
		mContext = context;
		bindRemote();
	}
	
	private void bindRemote() {
		Intent intent = new Intent();
		intent.setClassName("com.solbenia", "com.solbenia.sdk.SolbeniaService");
		// BIND_AUTO_CREATE starts the engine service if it is not running. This runs from the
		// constructor and again on each registration that finds no binding.
		mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
	}
	
	public synchronized void addPluginsInfo(String name) {
		storedPlugins.add(name);
	}
	
	public synchronized void registerModule(String packageName, String servicePackage) {
		packagesMap.put(packageName, servicePackage);
		synchronized (lock) {
			// wait releases only lock, not this PluginManager's monitor. Other synchronized
			// methods here stay blocked for the whole wait.
			if(solbeniaService == null) {
				try {
					bindRemote();
					lock.wait(PLUGINS_REGISTRATION_SECONDS_BEFORE_GIVEUP);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
			// After a timeout solbeniaService can still be null. The module is then only recorded in
			// packagesMap, and no connect request is sent.
			if(solbeniaService != null) {
				try {
					solbeniaService.connectToModule(packageName, servicePackage);
				} catch (RemoteException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}	
		}
	}
	
	public synchronized void addLoadedPlugin(String plugin) {
		loadedPlugins.add(plugin);
	}
	
	public synchronized void removeLoadedPlugin(String plugin) {
		// Only names present in loadedPlugins are removed. List.remove drops a single occurrence
		// from each list. storedPlugins holds service names, so the package's service is removed.
		if(pluginIsRegistered(plugin)) {
			loadedPlugins.remove(plugin);
			storedPlugins.remove(packagesMap.get(plugin));
		}
	}
	
	public synchronized boolean pluginIsRegistered(String plugin) {
		for(String s : loadedPlugins) {
			if(s.equals(plugin)) {
				return true;
			}
		}
		return false;
	}
	
	public synchronized boolean isAllPluginsLoadeds() {
		// Compares sizes only. Two stored and two loaded names count as all loaded even if the
		// names differ, and two empty lists also return true.
		return (storedPlugins.size() == loadedPlugins.size());
	}
	
	
	/**
	 * Field initializers run before the constructor body, so this is set before the constructor
	 * calls bindRemote.
	 */
	private ServiceConnection mConnection = new SolbeniaServiceConnection(this);
	
	/**
	 * The first caller's context is kept and used for every binding. Contexts passed on later
	 * calls are ignored.
	 */
	public synchronized static PluginManager getInstance(Context c) {
		if(instance == null) {
			instance = new PluginManager(c);
		}
		return instance;
	}
}
