package com.solbenia.ui.myatooma;

import java.io.Serializable;
import java.util.Map;
import java.util.UUID;

/**
 * A part of the rule's IF or DO branch.
 */
public abstract class HardEditRule$Part implements Serializable {
	
	/**
	 * The id is a fresh random UUID per instance. ReferenceParameter.varEmitterPartId points at
	 * it, and toDefinition matches references against it, so changing it breaks those links.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * This part's ID
	 */
	public String id = UUID.randomUUID().toString();
	
	/**
	 * Module ID of the component assigned to this part (or null if unassigned)
	 */
	public String module = null;
	
	/**
	 * Component ID of this part (or null if unassigned)
	 */
	public String component = null;
	
	/**
	 * true if the part is complete, i.e. it is assigned and all parameters are fixed (or provided by variables)
	 */
	public boolean complete = false;
	
	/**
	 * true if the component assigned to this part has parameters
	 */
	public boolean hasParameters = false;
	
	/**
	 * Parameters for this part
	 */
	public Map<String, HardEditRule$Parameter> parameters = null;
	
}
