package com.solbenia.plugin;

import java.util.Map;

/**
 * Utility class to convert a Map<String,Object> to a ParameterBundle
 * or vice versa
 *
 */
public class BundleConverter {
	
    
    /**
     * Converts a data map into a parameter bundle
     * @param data data
     * @return parameter bundle
     */
    public static ParameterBundle toBundle(Map<String, Object> data){
    	// The result is always a new bundle, even for a null map.
    	ParameterBundle bundle = new ParameterBundle();
    	bundle.setParameters(data);
    	return bundle;
    }
    
    /**
     * Converts a parameter bundle into a data map
     * @param parameters parameter bundle
     * @return data map
     */
    public static Map<String, Object> toMap(ParameterBundle parameters){
    	// Returns whatever the bundle holds. A null bundle throws NullPointerException.
    	return parameters.getParameters();
    }
}
