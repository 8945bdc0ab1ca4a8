package com.solbenia.ui.myatooma;

import java.io.Serializable;

/**
 * An IF or DO component parameter.
 */
public abstract class HardEditRule$Parameter implements Serializable {
	/**
	 * toDefinition converts only the literal and reference subclasses.
	 */
	private static final long serialVersionUID = 1L;
}
