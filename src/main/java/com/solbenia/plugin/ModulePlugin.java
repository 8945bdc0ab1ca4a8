package com.solbenia.plugin;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Remote interface of a module plugin: what PluginModule asks of the plugin app's module. The
 * component lists hold the binders of its trigger, polling trigger, intent based trigger,
 * condition checker and performer plugins.
 */
public interface ModulePlugin extends IInterface {

	public String getDescription() throws RemoteException;

	public int getPriority() throws RemoteException;

	public int getVersion() throws RemoteException;

	public int getFlags() throws RemoteException;

	public boolean isReady() throws RemoteException;

	public List<IBinder> getListeners() throws RemoteException;

	public List<IBinder> getSubscribers() throws RemoteException;

	public List<IBinder> getObservers() throws RemoteException;

	public List<IBinder> getCallbacks() throws RemoteException;

	public List<IBinder> getClients() throws RemoteException;

	public String getName() throws RemoteException;

	public boolean isRunning() throws RemoteException;

	public boolean isSupported() throws RemoteException;

	public String getTag() throws RemoteException;

	public void stop() throws RemoteException;

}
