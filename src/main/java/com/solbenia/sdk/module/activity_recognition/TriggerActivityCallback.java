/*
 * Per-rule callback a trigger registers; resetCounter re-arms onTrigger.
 */
package com.solbenia.sdk.module.activity_recognition;

public interface TriggerActivityCallback{

	void setRuleId(String ruleId);
	void onTrigger();
	String getRuleId();
	void resetCounter();
}
