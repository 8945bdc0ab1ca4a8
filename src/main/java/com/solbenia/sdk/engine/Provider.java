package com.solbenia.sdk.engine;

import android.content.Context;

/**
 * 
 * A Provider is a class which supplies a value to rule parameters when a rule is executed.
 * 
 */
public abstract class Provider {

	/**
	 * The context stays null until the engine calls the package-private setContext(). Subclasses
	 * should not use getContext() before then.
	 */
	private Context context;

	/**
	 * @return current {@link Context}.
	 */
	protected Context getContext() {
		return context;
	}

	/**
	 * Set current {@link Context}.
	 * 
	 * @param context
	 */
	void setContext(Context context) {
		this.context = context;
	}

	/**
	 * This method is called each time the value of this provider is needed.
	 * 
	 * <p>This is the method to override to give meaning to the provider.
	 * 
	 * <p>Returned value must have the same type of {@code providedValueTypeModule} and {@code providedValueTypeId}.
	 * 
	 * @param ruleId identifier of the rule being executed.
	 * @return the result this provider gets as a Java {@link Object}.
	 */
	protected abstract Object invoke(String ruleId);

	/**
	 * This method is called to determine which type module represents results for this Provider (core modules have id={@code CORE}).
	 * 
	 * @return the value type module all results for this Provider are of.
	 */
	public abstract String getProvidedValueTypeModule();

	/**
	 * This method is called to determine which type represents results for this Provider.
	 * 
	 * @return the value type all results for this Provider are of.
	 */
	public abstract String getProvidedValueTypeId();

	/**
	 * The flag defaults to false. Only subclasses can change it, while anyone can read it.
	 */
	private boolean ui_Deprecated = false;

	/**
	 * Call this method to declare current Provider as deprecated.
	 * 
	 * @param ui_Deprecated true if current Provider is deprecated.
	 */
	protected void ui_setDeprecated(boolean ui_Deprecated) {
		this.ui_Deprecated = ui_Deprecated;
	}

	/**
	 * @return true if current Provider is deprecated.
	 */
	public final boolean ui_isDeprecated() {
		return ui_Deprecated;
	}
}
