/*
 * Receives RateRuleDialog's validated input: a rate of at least 1 and a trimmed comment that
 * passed StringUtils.validString.
 */
package com.solbenia.ui.community.ratings;

public interface SubmitListener {
	void onSubmit(int rate, String comment);
}
