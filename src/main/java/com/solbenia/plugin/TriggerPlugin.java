/*
 * Binder interface of a trigger plugin, served through TriggerPluginStub: the host starts and
 * stops trigger instances by id and queries the plugin's metadata.
 */
package com.solbenia.plugin;

import android.os.IInterface;
import android.os.RemoteException;

import com.solbenia.sdk.SolbeniaServiceInterface;

import java.util.List;

public interface TriggerPlugin extends IInterface {

	/**
	 * The callback is sent as a binder so the plugin can call back into the service. Parameters
	 * may be null, sent as a 0 flag.
	 */
	public void start(SolbeniaServiceInterface callback, String triggerId, ParameterBundle parameters) throws RemoteException;

	public void stop(String triggerId) throws RemoteException;

	public boolean isActive() throws RemoteException;

	public String getPluginId() throws RemoteException;

	public List<Values> getInputValues() throws RemoteException;

	public List<Values> getOutputValues() throws RemoteException;

	public int getPriority() throws RemoteException;

	public int getMinVersion() throws RemoteException;

	public int getMaxVersion() throws RemoteException;

	public List getEventTypes() throws RemoteException;

	public List getSchedules() throws RemoteException;
	
	public List getDependencies() throws RemoteException;

}
