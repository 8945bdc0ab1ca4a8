/*
 * Implements the service-side stub calls through which plugin packages join the rules engine.
 * connectToModule binds to a plugin's service by package and class name. addModule then removes
 * every registered module whose id equals the plugin's description, registers a new PluginModule
 * in its place and records the package as loaded with PluginManager. trigger converts the incoming
 * ParameterBundle to a map once and hands it to the named trigger of each registered module whose
 * id equals the given package name.
 */
package com.solbenia.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.RemoteException;

import com.solbenia.plugin.BundleConverter;
import com.solbenia.plugin.ParameterBundle;
import com.solbenia.plugin.PluginModule;
import com.solbenia.plugin.ModulePlugin;
import com.solbenia.plugin.ScheduledPerformerPlugin;
import com.solbenia.plugin.TriggerModule;
import com.solbenia.plugin.PluginTrigger;
import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.engine.ModuleRegistry;

import java.util.Iterator;
import java.util.Map;

class ServiceBinder extends SolbeniaServiceStub {

	final SolbeniaService solbeniaService;
	public ServiceConnection mServiceCon;

	ServiceBinder(SolbeniaService solbeniaService) {
		this.solbeniaService = solbeniaService;
	}
	
	@Override
	public void connectToModule(String packName, String pluginName) {
		Intent intent = new Intent();
		intent.setClassName(packName, pluginName);
		// Only the latest connection is kept; each call overwrites mServiceCon.
		mServiceCon = new ModuleServiceConnection(this, packName, pluginName);
		solbeniaService.getApplicationContext().bindService(intent, mServiceCon, Context.BIND_AUTO_CREATE);
	}


	@Override
	public void addModule(ModulePlugin aidlPlugin, boolean pluginIsRegistered, String packageName) throws RemoteException {
		// Add module to registry
		String id = aidlPlugin.getDescription();
		int index = aidlPlugin.getPriority();
		// The module of an earlier load is replaced, also after its package was removed: the
		// removal unregisters the package (pluginIsRegistered is then false) but leaves the
		// module listed, and trigger would fire both.
		Iterator<Module> iter = ModuleRegistry.getModulesPlugin().iterator();
		
		while (iter.hasNext()) {
			Module next = iter.next();
			// Every entry with a matching id is removed, not just the first.
			if (next.getId().equals(aidlPlugin.getDescription())){
				iter.remove();
			}
		}

		PluginModule module = new PluginModule(id, index);
		module.setPluginService(aidlPlugin);
		ModuleRegistry.addModule(module);
		PluginManager.getInstance(solbeniaService).addLoadedPlugin(packageName);
	}

	@Override
	public void trigger(String registeredPackageName, String descriptionTriggerPlugin, String evId, ParameterBundle paramBundle) {
		
		final Map<String, Object> outParams = BundleConverter.toMap(paramBundle);
		Iterator<Module> it  = ModuleRegistry.getModulesPlugin().iterator();
		while (it.hasNext() ) {
			// Assumes ModuleRegistry.getModulesPlugin() holds only PluginModule entries.
			PluginModule next = (PluginModule)it.next();
		
			if (next.getId().equals(registeredPackageName)) {
		
				// The same trigger is cast in turn to each of the three plugin trigger types, and
				// a cast that does not fit is ignored. A trigger that implements several of these
				// types therefore fires once for each type it matches, and one that implements
				// none of them is skipped without any error.
				try{
					((PluginTrigger)next.getTrigger(descriptionTriggerPlugin)).fire(evId, outParams);
				} catch (ClassCastException cce) {}
				
				try{ 
					((ScheduledPerformerPlugin)next.getTrigger(descriptionTriggerPlugin)).triggerWithParameters(evId, outParams);
				} catch (ClassCastException cce) {}

				try {
					((TriggerModule)next.getTrigger(descriptionTriggerPlugin)).fireTrigger(evId, outParams);
				} catch (ClassCastException cce) {}
			}
		}
	}
}
