/*
 * Checked exception that carries the id of a trigger, condition or performer that could not be
 * shown, with that id in its message.
 */
package com.solbenia.ui.controls;

public class RuleSummary$ComponentNotFoundException extends Exception {
	private static final long serialVersionUID = 1L;
	
	private String componentId;
	
	public RuleSummary$ComponentNotFoundException (String componentId) {
		super ("Component not found: " + componentId);
		this.componentId = componentId;
	}
	
	public String getComponentId () {
		return componentId;
	}
	
}
