/*
 * Turns a remote trigger plugin into an engine trigger. Declarations and revokes queue callbacks;
 * the first one on an empty list starts an engine lookup by label, and the flush runs every queued
 * callback with the resolved plugin and then empties the list. Starting an event first binds to
 * SolbeniaService; the connection stores the interface and then queues the start. fire lets
 * outside code raise an event through trigger.
 */
package com.solbenia.plugin;

import android.content.Context;
import android.content.Intent;

import com.solbenia.sdk.module.core.editor.VT_Plugin_Editor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PluginTrigger extends com.solbenia.sdk.engine.Trigger {
	List<String[]> editors = new ArrayList<String[]>();
	public int order;
	public String label;
	List<Values> parameters;
	List<Values> variables;
	/**
	 * Filled by TriggerServiceConnection on connect, then handed to the plugin's start call by
	 * TriggerInvokeCallback.
	 */
	com.solbenia.sdk.SolbeniaServiceInterface service;
	private String pluginId;
	private PluginModule engine;

	public void init(String pluginId, PluginModule triggerEngine) {
		this.engine = triggerEngine;
		this.pluginId = pluginId;
	}

	public void setLabel(String label, int order) {
		this.label = label;
		this.order = order;
	}

	final List<ResultCallback> listeners = new ArrayList<ResultCallback>();

	private void addListener(ResultCallback l) {
		listeners.add(l);
	}

	public void register(ResultCallback callback) {
		boolean first;
		synchronized (listeners) {
			addListener(callback);
			// Only the registration that finds the list empty starts a lookup; callbacks queued
			// while others are pending are served by the same flush.
			first = listeners.size() == 1;
		}
		if (first) {
			TriggerListenerFlush flush = new TriggerListenerFlush(this);
			engine.forEachTriggerPlugin(label, flush);
		}
	}

	public void removeListener(ResultCallback callback) {
		listeners.remove(callback);
	}

	@Override
	protected void declareParameters() {
		register(new TriggerParameterLoader(this));
	}

	@Override
	protected void declareVariables() {
		register(new TriggerVariableLoader(this));		
	}

	@Override
	protected void declareUISettings() {
		register(new TriggerUiSettingsLoader(this));		
	}

	/**
	 * Binds to the Solbenia service; TriggerServiceConnection sets service and then queues the
	 * start. onServiceConnected arrives on the main thread, where invoke runs too, so invoke must
	 * not wait for it.
	 */
	@Override
	protected void invoke(String eventName, Map<String, Object> parameters) {
		Intent i = new Intent();
		// An explicit component makes the bind reach this exact service, and BIND_AUTO_CREATE
		// starts the service if it is not already running.
		i.setClassName("com.solbenia", "com.solbenia.sdk.SolbeniaService");
		TriggerServiceConnection connection = new TriggerServiceConnection(this,
				new TriggerInvokeCallback(this, eventName, parameters));
		getContext().bindService(i, connection, Context.BIND_AUTO_CREATE);
	}

	@Override
	protected void revoke(String eventName) {
		// A stop needs no service interface, so it is queued straight away and does not bind
		// first.
		register(new TriggerRevokeCallback(this, eventName));
	}

	public void fire(String eventName, Map<String, Object> parameters) {
		trigger(eventName, parameters);
	}

	@Override
	public com.solbenia.sdk.engine.ParameterEditor ui_createEditorForParameter(String name) {
		for (String[] e : editors) {
			if (name.equals(e[0])) {
				return new VT_Plugin_Editor(e[1], pluginId);
			}
		}
		return super.ui_createEditorForParameter(name);
	}
}
