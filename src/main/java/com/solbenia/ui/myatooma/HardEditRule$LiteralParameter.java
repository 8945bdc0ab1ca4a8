package com.solbenia.ui.myatooma;

/**
 * An IF or DO component parameter which is a literal value.
 */
public class HardEditRule$LiteralParameter extends HardEditRule$Parameter {

	private static final long serialVersionUID = 1L;
	
	/**
	 * parValue holds the encoded value; a null value makes the loaded part incomplete.
	 */
	public String parTypeModuleId;
	public String parTypeId;
	public byte[] parValue;
	
}
