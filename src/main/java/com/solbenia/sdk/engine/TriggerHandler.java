/*
 * Carries trigger requests onto the thread that constructed the AbstractAlarmTrigger, since this
 * handler binds to that thread's looper. Each message holds the rule id in its data bundle under
 * DATA_RULE_ID and the params map as obj. handleMessage unpacks both and calls synchronousTrigger.
 */
package com.solbenia.sdk.engine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.Map;

/*package*/ @SuppressLint("HandlerLeak")
class TriggerHandler extends Handler {

	public static final String DATA_RULE_ID="ruleId";
	
	final AbstractAlarmTrigger trigger;
	
	TriggerHandler(AbstractAlarmTrigger trigger) {
		super();
		this.trigger = trigger;
	}

	/* (non-Javadoc)
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle bundle = msg.getData();
		String ruleId = bundle.getString(DATA_RULE_ID);
		@SuppressWarnings("unchecked")
		Map<String, Object> ruleParams = (Map<String, Object>) msg.obj;
		trigger.synchronousTrigger(ruleId, ruleParams);
	}

	

}
