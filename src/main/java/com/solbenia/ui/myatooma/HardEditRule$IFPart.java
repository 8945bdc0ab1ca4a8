package com.solbenia.ui.myatooma;

/**
 * A part of the rule's IF branch.
 */
public class HardEditRule$IFPart extends HardEditRule$Part {
	
	/**
	 * The trigger flag makes toDefinition choose this part as trigger before any other.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * true if this part is associated to a trigger
	 */
	public boolean trigger = false;
	
}
