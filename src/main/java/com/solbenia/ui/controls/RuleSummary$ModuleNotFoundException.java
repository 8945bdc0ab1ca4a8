/*
 * Checked exception that carries the id of a module that could not be shown, with that id in its
 * message.
 */
package com.solbenia.ui.controls;

public class RuleSummary$ModuleNotFoundException extends Exception {
	private static final long serialVersionUID = 1L;
	
	private String moduleId;
	
	public RuleSummary$ModuleNotFoundException (String moduleId) {
		super ("Module not found: " + moduleId);
		this.moduleId = moduleId;
	}
	
	public String getModuleId () {
		return moduleId;
	}
	
}
