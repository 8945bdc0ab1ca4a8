package com.solbenia.ui.myatooma;

/**
 * An IF or DO component parameter which takes the value from a variable.
 * It may reference the variable of the rule's trigger or of a previous DO component.
 */
public class HardEditRule$ReferenceParameter extends HardEditRule$Parameter {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Holds the id of the trigger part or of an earlier DO part.
	 */
	public String varEmitterPartId;
	public String varName;
	
}
