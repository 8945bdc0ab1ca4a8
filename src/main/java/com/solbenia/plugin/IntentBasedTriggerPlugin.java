/*
 * Declares the calls an intent based trigger plugin answers across processes, dispatched on the
 * receiving side by IntentBasedTriggerPluginStub; any method may throw RemoteException when the
 * remote call fails.
 */
package com.solbenia.plugin;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.solbenia.sdk.SolbeniaServiceInterface;

import java.util.List;

/**
 * Remote interface of an intent based trigger plugin.
 */
public interface IntentBasedTriggerPlugin extends IInterface
{
	/**
	 * arg2 and arg3 may each be null, since the stub reads a presence flag before each one; arg0
	 * arrives as a binder wrapped by SolbeniaServiceStub.
	 */
	public void register(SolbeniaServiceInterface arg0, String arg1,
			ParameterBundle arg2, Bundle arg3) throws RemoteException;

	public void setAction(String arg0) throws RemoteException;

	public boolean isEnabled() throws RemoteException;

	public String getDescription() throws RemoteException;

	public List<Values> getValues() throws RemoteException;

	public List<Values> getAlternativeValues() throws RemoteException;

	public int getMode() throws RemoteException;

	public int getFlags() throws RemoteException;

	public List getEntries() throws RemoteException;

	public List getNames() throws RemoteException;

	public List getFilters() throws RemoteException;

	public int getCount() throws RemoteException;

	public String getAction() throws RemoteException;

}
