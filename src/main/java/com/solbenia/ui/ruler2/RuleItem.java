/*
 * Common fields of a rule item: module id, variable name and emitter part id.
 */
package com.solbenia.ui.ruler2;

abstract class RuleItem {
	public String module;
	public String variable;
	public String emitterPartId;
}
