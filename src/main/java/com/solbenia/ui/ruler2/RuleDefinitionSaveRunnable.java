/*
 * Converts the activity's draft into a rule definition and hands it to the shared rule summary. If
 * conversion throws, the summary gets null instead, and populate runs in both cases.
 */
package com.solbenia.ui.ruler2;

class RuleDefinitionSaveRunnable implements Runnable {
	
	final Ruler2Activity activity;
	
	RuleDefinitionSaveRunnable(Ruler2Activity activity) {
		this.activity = activity;
	}
	
	
	@Override
	public void run() {
		try {
			Ruler2Activity.ruleSummary.setRuleDefinition(activity.draft.toDefinition());
		} catch (Exception ex) {
			ex.printStackTrace();
			Ruler2Activity.ruleSummary.setRuleDefinition(null);
		}
		
		Ruler2Activity.ruleSummary.populate();
	}
	
}
