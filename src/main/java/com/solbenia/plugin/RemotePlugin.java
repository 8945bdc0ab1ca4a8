/*
 * Describes what the scheduled path reads from a remote plugin over Binder: display settings,
 * parameter and variable values with index-matched resource lists, and a schedule, plus calls to
 * run or revoke an event. Every call may throw RemoteException.
 */
package com.solbenia.plugin;

import android.os.IInterface;
import android.os.RemoteException;

import com.solbenia.sdk.SolbeniaServiceInterface;

import java.util.List;

public interface RemotePlugin extends IInterface {
	boolean isVisible() throws RemoteException;
	String getName() throws RemoteException;
	int getTitleResource() throws RemoteException;
	int getIconResource() throws RemoteException;

	List<Values> getParameters() throws RemoteException;
	List<Values> getVariables() throws RemoteException;

	List getParameterLabels() throws RemoteException;
	List getParameterTitles() throws RemoteException;
	List getVariableTitles() throws RemoteException;

	int getPriority() throws RemoteException;
	Schedule getSchedule() throws RemoteException;

	/**
	 * Receives the service interface that SecondaryInvokeCallback takes from the owner's bound
	 * connection.
	 */
	void execute(SolbeniaServiceInterface callback, String performer, ParameterBundle parameters) throws RemoteException;
	void revoke(String performer) throws RemoteException;
}
