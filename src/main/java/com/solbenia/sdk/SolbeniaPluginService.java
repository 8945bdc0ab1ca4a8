/*
 * Binder interface through which a plugin service hands over its ModulePlugin.
 */
package com.solbenia.sdk;

import android.os.IInterface;
import android.os.RemoteException;

import com.solbenia.plugin.ModulePlugin;

public interface SolbeniaPluginService extends IInterface {
	
	public ModulePlugin getModule() throws RemoteException;
}
