/*
 * Applies the resolved trigger plugin's UI settings: isActive sets visibility, getPriority the
 * title resource and getMinVersion the icon, followed by per-parameter and per-variable resource
 * ids.
 */
package com.solbenia.plugin;

import android.os.RemoteException;

import java.util.List;

class TriggerUiSettingsLoader implements ResultCallback {
	final PluginTrigger plugin;

	TriggerUiSettingsLoader(PluginTrigger plugin) {
		this.plugin = plugin;
	}

	@Override
	public void onResult(Object result) {
		TriggerPlugin p = (TriggerPlugin) result;
		try {
			plugin.ui_setVisible(p.isActive());
			plugin.ui_setTitleResource(p.getPriority());
			plugin.ui_setIconResource_Normal(p.getMinVersion());

			List labels = p.getEventTypes();
			List titles = p.getSchedules();
			// The lists are matched by index to plugin.parameters and plugin.variables, which the
			// loaders must have filled first; index 0 of each list belongs to the first value.
			for (int i = 0; i < plugin.parameters.size(); i++) {
				Values v = plugin.parameters.get(i);
				int resId = (Integer) labels.get(i);
				plugin.ui_setParameterLabelIfNullResource(v.getName(), resId);
				resId = (Integer) titles.get(i);
				plugin.ui_setParameterTitleResource(v.getName(), resId);
			}

			List resIds = p.getDependencies();
			for (int i = 0; i < plugin.variables.size(); i++) {
				Values v = plugin.variables.get(i);
				int resId = (Integer) resIds.get(i);
				plugin.ui_setVariableTitleResource(v.getName(), resId);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		plugin.removeListener(this);
	}
}
