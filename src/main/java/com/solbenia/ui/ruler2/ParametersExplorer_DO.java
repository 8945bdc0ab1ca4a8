/*
 * Parameter wheel for a DO component, showing the DO category drawable at its centre.
 */
package com.solbenia.ui.ruler2;

import com.solbenia.R;

import java.util.Map;

abstract class ParametersExplorer_DO extends ParametersExplorer<Component$DO> {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Passes the element and a draft parameter map on to the superclass; the other constructor
	 * passes the element alone.
	 */
	public ParametersExplorer_DO(Component$DO element, Map<String, RuleDraft.Parameter> draftMapSource) {
		super(element, draftMapSource);
	}
	
	public ParametersExplorer_DO(Component$DO element) {
		super(element);
	}
	
	@Override
	protected int getCenterImageDrawableId() {
		return R.drawable.ruler2_category_do;
	}
	
}
