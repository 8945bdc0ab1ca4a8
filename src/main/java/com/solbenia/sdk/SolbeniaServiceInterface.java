package com.solbenia.sdk;

import android.os.IInterface;
import android.os.RemoteException;

import com.solbenia.plugin.ParameterBundle;
import com.solbenia.plugin.ModulePlugin;

/**
 * Binder interface of the engine service. trigger takes servicePackage first and packageName
 * second, while connectToModule takes packageName first. The stub reads arguments by position, so
 * callers must pass them in declared order. trigger's parameters may be null.
 */
public interface SolbeniaServiceInterface extends IInterface {
	
	/**
	 * Instructs the Solbenia Engine to attempt to connect to a Module Plugin later.
	 * 
	 * @param packageName The application package this module resides in
	 * @param servicePackage The service package this module resides in
	 */
	void connectToModule(String packageName, String servicePackage)
		throws RemoteException;
	
	/**
	 * Instructs the Solbenia Engine to add a Module Plugin that already connected to the Solbenia Engine.
	 * 
	 * @param module The module to be added
	 * @param pluginIsRegistered Whether the plugin is already registered
	 * @param packageName The application package this module resides in
	 */
	void addModule(ModulePlugin module, boolean pluginIsRegistered, String packageName)
		throws RemoteException;

	/**
	 * Trigger an event in the Engine
	 * 
	 * @param packageName The package name, this is used to manage multiple instances of the same module plugin
	 * 	on the same device.
	 * @param operation The name of the event to trigger
	 * @param parameters The parameter bundle
	 */
	void trigger(String servicePackage, String packageName, String operation, ParameterBundle parameters)
		throws RemoteException;
}
