/*
 * Turns a remote condition checker into an engine condition. Each declaration and each check is
 * queued as a callback. The first callback on an empty list starts an engine lookup by label,
 * whose flush runs every queued callback with the resolved checker and then empties the list. init
 * must come before any registration, because register uses the engine.
 */
package com.solbenia.plugin;

import android.os.RemoteException;

import com.solbenia.sdk.module.core.editor.VT_Plugin_Editor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConditionPlugin extends com.solbenia.sdk.engine.ConditionChecker {
	/**
	 * Static, so it is shared by every instance: any handover wakes all waiting checks, and each
	 * one re-tests its own checker field.
	 */
	static final Object LOCK = new Object();
	List<String[]> editors = new ArrayList<String[]>();
	public int order;
	public String label;
	List<Values> parameters;
	// remote plugin handed over by ConditionInvokeCallback before LOCK is notified
	ConditionCheckerPlugin checker;
	private String pluginId;
	private PluginModule engine;

	public void init(String pluginId, PluginModule checkerEngine) {
		this.engine = checkerEngine;
		this.pluginId = pluginId;
	}

	public void setLabel(String label, int order) {
		this.label = label;
		this.order = order;
	}

	final List<ResultCallback> listeners = new ArrayList<ResultCallback>();

	private void addListener(ResultCallback callback) {
		synchronized (listeners) {
			listeners.add(callback);
		}
	}

	public void removeListener(ResultCallback callback) {
		synchronized (listeners) {
			listeners.remove(callback);
		}		
	}

	public void register(ResultCallback callback) {
		boolean first;
		synchronized (listeners) {
			addListener(callback);
			// Only the call that makes the list hold exactly one entry starts a lookup.
			// Registrations made while entries are still queued wait for that same flush.
			first = listeners.size() == 1;
		}
		if (first) {
			ConditionListenerFlush flush = new ConditionListenerFlush(this);
			engine.forEachConditionPlugin(label, flush);
		}
	}

	@Override
	protected void declareParameters() {
		register(new ConditionParameterLoader(this));
	}

	@Override
	protected void declareUISettings() {
		register(new ConditionUiSettingsLoader(this));
	}

	@Override
	protected boolean invoke(String ruleId, Map<String, Object> parameters) {
		ConditionInvokeCallback callback = new ConditionInvokeCallback(this);
		synchronized (LOCK) {
			// Clearing first means the loop below waits for this check's handover and not a
			// checker left over from an earlier check.
			checker = null;
		}
		register(callback);
		synchronized (LOCK) {
			try {
				// The callback may already have run inside register: wait only while it has not.
				while (checker == null) {
					LOCK.wait();
				}
				return checker.checkCondition(ruleId, BundleConverter.toBundle(parameters));
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			// An interrupted wait and a failed remote call both report the condition as not met.
			return false;
		}
	}

	@Override
	public com.solbenia.sdk.engine.ParameterEditor ui_createEditorForParameter(String name) {
		for (String[] e : editors) {
			// A parameter recorded with a label gets a plugin editor built from that label and
			// this plugin's id; any other parameter gets the default editor.
			if (name.equals(e[0])) {
				return new VT_Plugin_Editor(e[1], pluginId);
			}
		}
		return super.ui_createEditorForParameter(name);
	}
}
