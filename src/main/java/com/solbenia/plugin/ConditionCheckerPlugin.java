/*
 * Declares the calls a condition checker plugin answers across processes.
 * ConditionCheckerPluginProxy implements it for remote callers, and ConditionCheckerPluginStub
 * dispatches incoming transactions to it. Any method may throw RemoteException when the remote
 * call fails.
 */
package com.solbenia.plugin;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Remote interface of a condition checker plugin.
 */
public interface ConditionCheckerPlugin extends IInterface
{
   

    public boolean isActive()
        throws RemoteException;

    public java.lang.String getDescription()
        throws RemoteException;

    public List<Values> getValues()
        throws RemoteException;

    public int getCount()
        throws RemoteException;

    public int getStatus()
        throws RemoteException;

    public java.util.List getEntries()
        throws RemoteException;

    public java.util.List getNames()
        throws RemoteException;

    /**
     * arg1 may be null; both the proxy and the stub carry a presence flag for it.
     */
    public boolean checkCondition(java.lang.String arg0,
        ParameterBundle arg1)
        throws RemoteException;

    public int getPriority()
        throws RemoteException;

}
