/*
 * Reacts to switches between the IF and DO tabs. Each switch pushes a handler onto the activity: a
 * module explorer when the draft has no parts for that side yet, a rule explorer otherwise. It
 * also records the tab in ruleType. Other tab ids are ignored, and ruleType is left as it was.
 */
package com.solbenia.ui.ruler2;

import android.widget.TabHost;

class TabChangeListener implements TabHost.OnTabChangeListener {
	
	final Ruler2Activity activity;
	
	TabChangeListener(Ruler2Activity a) {
		this.activity = a;
	}
	
	@Override
	public void onTabChanged(String tabId) {
		if (tabId.equals("IF")) {
			if (activity.draft.ifParts.size() <= 0)
				Ruler2Activity.pushHandler(activity,
						new Ruler2Activity$ModuleExplorer_IF(Ruler2Activity.category), true);
			else
				Ruler2Activity.pushHandler(activity,
						new Ruler2Activity$RuleExplorer_IF(), true);
			activity.ruleType = "IF";
		}
		else if (tabId.equals("DO")) {
			if (activity.draft.doParts.size() <= 0)
				Ruler2Activity.pushHandler(activity,
						new Ruler2Activity$ModuleExplorer_DO(Ruler2Activity.category), true);
			else
				Ruler2Activity.pushHandler(activity,
						new Ruler2Activity$RuleExplorer_DO(), true);
			activity.ruleType = "DO";
		}
		
	}

}
