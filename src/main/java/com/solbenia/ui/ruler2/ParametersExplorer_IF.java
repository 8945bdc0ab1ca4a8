/*
 * Parameter wheel for an IF component, showing the IF category drawable at its centre.
 */
package com.solbenia.ui.ruler2;

import com.solbenia.R;

import java.util.Map;

abstract class ParametersExplorer_IF extends ParametersExplorer<Component$IF> {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Passes the element and a draft parameter map on to the superclass; the other constructor
	 * passes the element alone.
	 */
	public ParametersExplorer_IF(Component$IF element, Map<String, RuleDraft.Parameter> draftMapSource) {
		super(element, draftMapSource);
	}
	
	public ParametersExplorer_IF(Component$IF element) {
		super(element);
	}
	
	@Override
	protected int getCenterImageDrawableId() {
		return R.drawable.ruler2_category_if;
	}
	
}
