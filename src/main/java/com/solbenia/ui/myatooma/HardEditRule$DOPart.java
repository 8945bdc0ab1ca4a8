package com.solbenia.ui.myatooma;

/**
 * A part of the rule's DO branch.
 */
public class HardEditRule$DOPart extends HardEditRule$Part {

	/**
	 * Adds no fields; performers are generated in doParts list order.
	 */
	private static final long serialVersionUID = 1L;
	
}
