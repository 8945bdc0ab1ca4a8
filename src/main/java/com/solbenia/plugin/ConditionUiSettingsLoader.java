/*
 * Applies the resolved checker's UI settings to the condition: isActive sets visibility, getCount
 * the title resource and getStatus the icon, and getEntries and getNames give the per-parameter
 * label and title resources.
 */
package com.solbenia.plugin;

import android.os.RemoteException;

import java.util.List;

class ConditionUiSettingsLoader implements ResultCallback {
	final ConditionPlugin plugin;

	ConditionUiSettingsLoader(ConditionPlugin plugin) {
		this.plugin = plugin;
	}

	@Override
	public void onResult(Object result) {
		try {
			ConditionCheckerPlugin checker = (ConditionCheckerPlugin) result;
			plugin.ui_setVisible(checker.isActive());
			plugin.ui_setTitleResource(checker.getCount());
			plugin.ui_setIconResource_Normal(checker.getStatus());
			List labels = checker.getEntries();
			List titles = checker.getNames();
			// The lists are matched by index to plugin.parameters, which ConditionParameterLoader
			// must have filled first.
			for (int i = 0; i < plugin.parameters.size(); i++) {
				Values v = plugin.parameters.get(i);
				int resId = (Integer) labels.get(i);
				plugin.ui_setParameterLabelIfNullResource(v.getName(), resId);
				resId = (Integer) titles.get(i);
				plugin.ui_setParameterTitleResource(v.getName(), resId);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		plugin.removeListener(this);
	}
}
