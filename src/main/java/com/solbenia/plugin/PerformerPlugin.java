package com.solbenia.plugin;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/*
 * A performer is the opposite of a trigger.
 * It can be invoked and it provide a synchronous call.
 *         
 */

public interface PerformerPlugin extends IInterface {

	public ParameterBundle execute(String id, ParameterBundle args) throws RemoteException;

	public String getPluginId() throws RemoteException;

	public List<Values> getInputValues() throws RemoteException;

	public List<Values> getOutputValues() throws RemoteException;

	public int getVersion() throws RemoteException;

	public int getMinVersion() throws RemoteException;
	
	public int getMaxVersion() throws RemoteException;

	public boolean isReady() throws RemoteException;
	
	public List getSchedules() throws RemoteException;
	
	public List getDependencies() throws RemoteException;
	
	public List getSupportedTypes() throws RemoteException;

}
