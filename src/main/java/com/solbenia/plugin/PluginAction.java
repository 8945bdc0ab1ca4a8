package com.solbenia.plugin;

import com.solbenia.sdk.module.core.editor.VT_Plugin_Editor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Performer that forwards its declarations and invocations to a remote plugin.
 */
public class PluginAction extends com.solbenia.sdk.engine.Performer {

	public String label;
	public int order;

	/**
	 * Pairs of {parameter name, plugin label}, added by ActionParameterLoader for values whose label is
	 * non-null and read by ui_createEditorForParameter.
	 */
	List<String[]> editors = new ArrayList<String[]>();

	List<Values> parameters;

	List<Values> variables;

	private String pluginId;

	private PluginModule service;

	public void init(String pluginId, PluginModule service) {
		this.service = service;
		this.pluginId = pluginId;
	}

	public void setLabel(String label, int order) {
		this.label = label;
		this.order = order;
	}

	/**
	 * Callbacks waiting for the remote plugin; every add, remove and flush synchronizes on this
	 * list itself.
	 */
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

	/**
	 * Only the callback that makes the list non-empty starts a lookup; later ones queue and are
	 * served by the same flush.
	 */
	public void register(ResultCallback callback) {
		boolean first;
		synchronized (listeners) {
			listeners.add(callback);
			first = listeners.size() == 1;
		}
		if (first) {
			ActionListenerFlush flush = new ActionListenerFlush(this);
			service.forEachPerformerPlugin(label, flush);
		}
	}

	@Override
	protected void declareParameters() {
		register(new ActionParameterLoader(this));
	}

	@Override
	protected void declareVariables() {
		register(new ActionVariableLoader(this));
	}

	@Override
	protected void declareUISettings() {
		register(new ActionUiSettingsLoader(this));
	}

	/**
	 * Static, so one lock is shared by every PluginAction instance.
	 */
	final static Object LOCK = new Object();

	/**
	 * Blocks the caller until InvokeCallback notifies LOCK, then returns the map it filled; an
	 * interrupt ends the call with an exception instead of an incomplete map.
	 */
	@Override
	protected Map<String,Object> invoke(String performerName, Map<String,Object> parameters) {
		Map<String,Object> result = new HashMap<String,Object>();
		InvokeCallback callback = new InvokeCallback(this, performerName, parameters, result);
		register(callback);
		synchronized (LOCK) {
			try {
				// The callback may already have run inside register: wait only while it has not.
				while (!callback.done) {
					LOCK.wait();
				}
			} catch (InterruptedException e1) {
				Thread.currentThread().interrupt();
				throw new IllegalStateException("Interrupted while waiting for the plugin", e1);
			}			
			return result;
		}
	}

	/**
	 * The first editors entry matching the name wins; unlabelled parameters use the default
	 * editor.
	 */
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
