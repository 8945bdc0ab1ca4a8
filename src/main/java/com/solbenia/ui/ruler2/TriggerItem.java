/*
 * Rule item for a trigger, adding the trigger id to RuleItem's fields.
 */
package com.solbenia.ui.ruler2;

class TriggerItem extends RuleItem {
	public String triggerId;
}
