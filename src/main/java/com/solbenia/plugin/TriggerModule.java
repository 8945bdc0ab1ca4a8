package com.solbenia.plugin;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;

import com.solbenia.sdk.SolbeniaServiceInterface;
import com.solbenia.sdk.engine.BroadcastTrigger;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.module.core.editor.VT_Plugin_Editor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Broadcast trigger whose parameters, variables and UI come from a remote intent-based plugin,
 * found through PluginModule by pluginName.
 */
public class TriggerModule extends BroadcastTrigger{

	private PluginModule module;
	private String packageName;
	
	// Support for editor labels
	List<String[]> editorMappings = new ArrayList<String[]>();
	
	// Service connection management
	SolbeniaServiceInterface service;
	
	public String pluginName;
	public int pluginCode;	
	/**
	 * name must equal the plugin's description, which forEachTriggerModule matches against.
	 */
	public void setPluginInfo(String name, int code){
		pluginName = name;
		pluginCode = code;
	}
	
	public TriggerModule(){
		
		
	}
	
	public void attach(String packageName, PluginModule module){
		this.module = module;
		this.packageName = packageName;
	}
	
	// Callbacks waiting for the remote plugin; the first one queued starts the lookup
	final List<ResultCallback> pendingCallbacks = new ArrayList<ResultCallback>();
	
	private void enqueueCallback(ResultCallback callback){
		synchronized(pendingCallbacks){
			pendingCallbacks.add(callback);
		}
	}
	
	/**
	 * Queues the action. Only the first queued action starts the lookup; the dispatcher then runs
	 * and clears every queued action.
	 */
	public void requireService(ResultCallback action){
		boolean first;
		synchronized(pendingCallbacks){
			enqueueCallback(action);
			first = pendingCallbacks.size() == 1;
		}
		
		if (first){
			module.forEachTriggerModule(pluginName, new CallbackDispatcher(this));
		}
	}
	

	
	
	IntentFilter intentFilter;
	
	@Override
	protected void declareParameters() {
		// UiSettingsLoader pairs labels with parameters and variables by index, so these loaders
		// must have run before it.
		requireService(new ParameterLoader(this));
	}

	@Override
	protected void declareVariables() {
		requireService(new VariableLoader(this));
	}

	@Override
	protected void declareUISettings() {
		requireService(new UiSettingsLoader(this));
	}

	public void fireTrigger(String trigger, Map<String, Object> data){	
		trigger(trigger, data);
	}

	@Override
	protected IntentFilter getIntentFilter(String ruleId, Map<String, Object> parameters) {
		// Null until UiSettingsLoader has read the plugin's action.
		return intentFilter;
	}

	@Override
	protected void received(String ruleId, Map<String, Object> parameters, Intent intent) {
		// not that easy: we have the intent but no reference to the service
		
		final Intent connectionIntent = new Intent();
		// Binds to the host service so the plugin can be given a reference to it. ServiceConnector
		// sets the service and then queues the dispatcher: onServiceConnected comes on the main
		// thread, where broadcasts are received too, so this must not wait for it.
		connectionIntent.setClassName("com.solbenia", "com.solbenia.sdk.SolbeniaService");
		
		ServiceConnection connection = new ServiceConnector(this,
				new TriggerDispatcher(this, ruleId, parameters, intent));
		getContext().bindService(connectionIntent, connection, 
				Context.BIND_AUTO_CREATE);
	}

	List<Values> parameters;
	List<Values> variables;
	
	@Override
	public ParameterEditor ui_createEditorForParameter(String name) {
		
		ParameterEditor editor = null;
		
		// A parameter with a label gets the plugin editor for that label; any other parameter
		// falls back to the default editor.
		for (String[] mapping : editorMappings){
			if (name.equals(mapping[0])){
				
				editor = new VT_Plugin_Editor(mapping[1], packageName);
				return editor;
			}
		}
		editor = super.ui_createEditorForParameter(name);
		return editor;
	}
	
	@Override
	protected void onRevoked(String arg0) {
		requireService(new RevokeNotifier(this, arg0));
	}
}
