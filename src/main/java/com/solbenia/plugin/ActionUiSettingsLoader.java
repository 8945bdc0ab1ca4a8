/*
 * Copies the resolved performer plugin's UI settings onto the action: isReady sets visibility,
 * getMinVersion the title resource and getMaxVersion the icon, and then per-parameter and
 * per-variable resource ids are applied by position.
 */
package com.solbenia.plugin;

import android.os.RemoteException;

import java.util.List;

class ActionUiSettingsLoader implements ResultCallback {
	final PluginAction action;
	ActionUiSettingsLoader(PluginAction action) {
		this.action = action;
	}
	@Override
	public void onResult(Object result) {
		PerformerPlugin p = (PerformerPlugin) result;
		try {
			action.ui_setVisible(p.isReady());
			action.ui_setTitleResource(p.getMinVersion());
			action.ui_setIconResource_Normal(p.getMaxVersion());

			List labels = p.getSchedules();
			List titles = p.getDependencies();
			// action.parameters and action.variables must already be filled by the loaders. The
			// i-th entry of getSchedules and getDependencies belongs to the i-th parameter, so
			// index 0 labels and titles the first parameter.
			for (int i = 0; i < action.parameters.size(); i++) {
				Values v = action.parameters.get(i);
				int resId = (Integer) labels.get(i);
				action.ui_setParameterLabelIfNullResource(v.getName(), resId);
				resId = (Integer) titles.get(i);
				action.ui_setParameterTitleResource(v.getName(), resId);
			}

			List resIds = p.getSupportedTypes();
			for (int i = 0; i < action.variables.size(); i++) {
				Values v = action.variables.get(i);
				int resId = (Integer) resIds.get(i);
				action.ui_setVariableTitleResource(v.getName(), resId);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// This runs inside the flush's loop over a copy of the list, so removing itself here is
		// allowed.
		action.removeListener(this);
	}
}
