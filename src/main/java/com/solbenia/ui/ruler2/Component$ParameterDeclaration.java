/*
 * Plain serializable record of one declared parameter, filled field by field by the components'
 * getDeclaredParameters.
 */
package com.solbenia.ui.ruler2;

import java.io.Serializable;

public class Component$ParameterDeclaration implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public String paramId;

	public String typeModule;
	public String typeId;
	public boolean required;
	
	public int paramTitleResId;
	public int paramLabelIfNullResId;
	
}
