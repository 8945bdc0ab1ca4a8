/*
 * Alarm-driven trigger that forwards its lifecycle to a plugin module. Declaring parameters,
 * variables and UI settings, firing on timeout, and revocation each queue a ResultCallback in
 * pendingRequests. The add that makes that list non-empty starts a PendingFlush across the
 * handler's trigger sources for this label. initHandler must run first, because submitRequest
 * calls the handler.
 */
package com.solbenia.plugin;

import android.content.Context;
import android.content.Intent;

import com.solbenia.sdk.SolbeniaServiceInterface;
import com.solbenia.sdk.engine.AbstractAlarmTrigger;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.engine.ScheduleInfo;
import com.solbenia.sdk.module.core.editor.VT_Plugin_Editor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ScheduledPerformerPlugin extends AbstractAlarmTrigger {

	private String pluginId;
	private PluginModule handler;

	public int order;
	public String label;

	SolbeniaServiceInterface remoteCallback;
	List<String[]> uiEntries = new ArrayList<String[]>();

	/**
	 * Guarded by its own monitor. Only the add that takes it from empty to one element starts a
	 * flush; later adds just queue until removePending empties it again.
	 */
	final List<ResultCallback> pendingRequests = new ArrayList<ResultCallback>();
	
	List<Values> conditionValues;
	List<Values> actionValues;
	ScheduleInfo scheduleInfo;
	
	public void initHandler(String pluginId, PluginModule handler) {
		this.pluginId = pluginId;
		this.handler = handler;		
	}

	public void setLabel(String label, int order) {
		this.label = label;
		this.order = order;
	}

	private void addPending(ResultCallback request) {
		synchronized (pendingRequests) {
			pendingRequests.add(request);
		}
	}

	public void submitRequest(final ResultCallback request) {
		boolean first;
		synchronized (pendingRequests) {
			addPending(request);
			// The size is checked in the same synchronized block as the add, so two concurrent
			// submits cannot both see size 1.
			first = pendingRequests.size() == 1;
		}
		if (first) {
			handler.forEachTriggerSource(label, new PendingFlush(this));
		}
	}

	public void removePending(ResultCallback request) {
		synchronized (pendingRequests) {
			pendingRequests.remove(request);
		}
	}

	@Override
	protected void declareParameters() {
		submitRequest(new SecondaryParameterLoader(this));
	}
	
	@Override
	protected void declareVariables() {
		submitRequest(new SecondaryVariableLoader(this));
	}
	
	@Override
	protected void declareUISettings() {
		submitRequest(new SecondaryUiLoader(this));
	}

	public void triggerWithParameters(String triggerId, Map<String, Object> args) {
		this.trigger(triggerId, args);
	}
	
	@Override
	protected ScheduleInfo getScheduleInfo(String triggerId,
			Map<String, Object> args) {
		return scheduleInfo;
	}
	
	/**
	 * Static, so every instance waits on and is woken through the same monitor.
	 */
	static final Object lock = new Object();
	
	@Override
	protected void onTimeout(String triggerId, Map<String, Object> args) {
		Intent i = new Intent();
		i.setClassName("com.solbenia", "com.solbenia.sdk.SolbeniaService");
		getContext().bindService(i, new SecondaryServiceConnection(this), Context.BIND_AUTO_CREATE);
		// blocks until this plugin's service connection has set remoteCallback
		synchronized (lock) {
			try {
				// The loop re-checks after each wakeup, so a spurious or unrelated notify does not
				// let the call proceed. An interrupt ends the wait and goes straight on to
				// submitting the invoke request.
				while (remoteCallback == null)
					lock.wait();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		submitRequest(new SecondaryInvokeCallback(this, triggerId, args));		
	}

	
	
	@Override
	public ParameterEditor ui_createEditorForParameter(String parameter) {
		for (String[] entry : uiEntries) {
			// entry[0] is the parameter name and entry[1] the editor argument. The first match
			// wins, and a null parameter throws here.
			if (parameter.equals(entry[0])) {
				return new VT_Plugin_Editor(entry[1], pluginId);
			}
		}

		return super.ui_createEditorForParameter(parameter);

	}
	
	@Override
	protected void onRevoked(String triggerId) {
		submitRequest(new SecondaryRevokeCallback(this, triggerId));
	}
}
