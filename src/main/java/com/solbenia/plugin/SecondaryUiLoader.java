/*
 * Copies the resolved plugin's display settings, its per-parameter and per-variable resource ids
 * and its schedule onto the owner, then drops itself from the pending requests.
 */
package com.solbenia.plugin;

import android.os.RemoteException;

import com.solbenia.sdk.engine.ScheduleInfo;

import java.util.List;

class SecondaryUiLoader implements ResultCallback {
	final ScheduledPerformerPlugin owner;

	SecondaryUiLoader(ScheduledPerformerPlugin owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(Object result) {
		RemotePlugin p = (RemotePlugin) result;
		try {
			owner.ui_setVisible(p.isVisible());
			owner.ui_setTitleResource(p.getTitleResource());
			owner.ui_setIconResource_Normal(p.getIconResource());

			List labels = p.getParameterLabels();
			List titles = p.getParameterTitles();
			// conditionValues and actionValues must already be filled by the loaders. The i-th
			// resource id belongs to the i-th value, so a resource list shorter than its value
			// list throws IndexOutOfBoundsException.
			for (int i = 0; i < owner.conditionValues.size(); i++) {
				Values v = owner.conditionValues.get(i);
				int resId = (Integer) labels.get(i);
				owner.ui_setParameterLabelIfNullResource(v.getName(), resId);
				resId = (Integer) titles.get(i);
				owner.ui_setParameterTitleResource(v.getName(), resId);
			}

			List resIds = p.getVariableTitles();
			for (int i = 0; i < owner.actionValues.size(); i++) {
				Values v = owner.actionValues.get(i);
				int resId = (Integer) resIds.get(i);
				owner.ui_setVariableTitleResource(v.getName(), resId);
			}

			Schedule res = p.getSchedule();
			// The remote schedule is copied field by field into the engine's ScheduleInfo:
			// enabled, repeating and exact, then the start and end times.
			owner.scheduleInfo = new ScheduleInfo(res.isEnabled(), res.isRepeating(),
					res.isExact(), res.getStartTime(), res.getEndTime());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		owner.removePending(this);
	}
}
