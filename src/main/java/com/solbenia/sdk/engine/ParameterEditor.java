package com.solbenia.sdk.engine;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.HashMap;

/**
 * 
 * A ParameterEditor is the base class for code which controls user input for a specific Parameter.
 *
 */
public abstract class ParameterEditor {

	private Context context;
    private EditorBridge uiBridge;
    
    
  /**
	 * @return current {@link Context}.
	 */
	public Context getContext() {
		return context;
	}

	/**
	 * Method you can call to notify value change on UI side.
	 * 
	 * @param value the object you want the parameter to assume.
	 */
	public void notifyValueChanged(Object value) {
		// setUIBridge() must be called first. Otherwise this throws a NullPointerException, and so
		// do both startActivityForResult() methods.
		uiBridge.valueChanged(value);
	}
	
	/**
	 * Starts an activity expecting its result.
	 * 
	 * @param intent Intent you want to start.
	 */
	public void startActivityForResult(Intent intent) {
		uiBridge.startActivityForResult(intent);
	}

	/**	Starts an activity expecting its result.
	 * 
	 * @param intent Intent you want to start.
	 * @param requestCode custom request code.
	 */
	public void startActivityForResult(Intent intent, int requestCode) {
		uiBridge.startActivityForResult(intent, requestCode);
	}
	
	
	/**
	 * By default activity results are ignored. Subclasses that launch activities must override
	 * this to use the result.
	 */
	public void onActivityResult(int requestCode, int resultCode, Object data) {
		
	}

    
	/**
	 * Sets the {@link Context} this editor works with.
	 * 
	 * @param context the {@link Context} we are working with.
	 */
	public void setContext(Context context) {
		this.context = context;
	}

    /**
     * Set a specific component (whether it's a Activity or a Fragment) to communicate with.
     * 
     * @param uiBridge a component implementing the EditorBridge interface.
     */
    public void setUIBridge(EditorBridge uiBridge) {
    	this.uiBridge = uiBridge;
    }
    
    /**
     * Override this method if you need to do Activity-based actions on resume.
     */
    public void onResume() {
    	
    }
	
	/**
	 * This map is static, so every ParameterEditor instance in the process shares it. A key stored
	 * by one editor is visible to all editors. Access is not synchronized.
	 */
	private static HashMap<String, Object> parameters = new HashMap<String, Object>();
	
	/**
	 * Clears the parameters shared among all ParameterEditors.
	 */
	public void releaseStuff() {
		// This replaces the shared map for every editor, not just this one, and drops all keys any
		// editor stored.
		parameters = new HashMap<String, Object>();
	}    	    

	/**
	 * Generates a View used to let user Edit a Parameter of type corresponding to the current ParameterEditor.
	 * 
	 * @param object the current Parameter value.
	 * @return a {@link View} embedded in current UI.
	 */
	public abstract View init(Object object);
	
	/**
	 * Called when the ParameterEditor is not needed anymore.
	 * 
	 * <p>Override it to release resources.
	 */
	public abstract void destroy();

	/**
	 * Show to user this ParameterEditor is enabled or disabled.
	 * 
	 * <p>Override it to provide disabled graphics on the parameter View.
	 * 
	 * @param enabled whether the ParameterEditor should be enabled.
	 */
	public abstract void setEnabled(boolean enabled);
	
	/**
	 * Stores a parameter shared by all ParameterEditors.
	 * 
	 * @param key the String key that should identify the parameter to be stored.
	 * @param value an Object representing the parameter.
	 */
	public void putParameter(String key, Object value) {
		parameters.put(key, value);
	}
	
	/**
	 * Retrieve a parameter stored using {@link #putParameter(String, Object) putParameter} method.
	 * 
	 * @param key the String key that should identify the parameter to be retrieved.
	 * @return an Object previously stored using the same {@code key}, or null.
	 */
	public Object getParameter(String key) {
			return parameters.get(key);
	}
	
	/**
	 * Whether a parameter was previously stored using the given {@code key}.
	 * 
	 * @param key the String key that should identify the parameter to be checked.
	 * @return the result. 
	 */
	public boolean hasParameter(String key) {
		return parameters.containsKey(key);
	}
}
