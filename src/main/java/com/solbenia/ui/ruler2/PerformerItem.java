/*
 * Rule item for a performer, adding the performer id to RuleItem's fields.
 */
package com.solbenia.ui.ruler2;

class PerformerItem extends RuleItem {
	public String performerId;
}
