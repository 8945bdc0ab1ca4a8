package com.solbenia.sdk.engine;

import android.content.Context;

import com.solbenia.sdk.ResourceIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * A Performer is a class which executes simple actions on the system.
 * 
 * <p>Each performer can declare its own parameters and will receive their values when it is invoked. For each
 * parameter type the value type can create a {@link ParameterEditor}, a user-interface widget which
 * allows users to modify the parameter.
 * 
 * <p>{@link #invoke(String, Map)} method is called when the current rule is successful and must be executed.
 * 
 * <p>A Performer can also provide a set of variables, which are short typed characteristics declared with {@link #declareVariable(String, String, String)}
 * that can be fed to the parameters of following performers. Variables are
 * set when invoking a performer action.
 * 
 */
abstract public class Performer {

	/**
	 * Both fields stay null until the engine calls the package-private setters. getContext()
	 * returns null before setContext(), and ui_createEditorForParameter() needs rulesEngine to be
	 * set.
	 */
	private Context context;
	private RulesEngine rulesEngine;
	/**
	 * Parameters and variables keep their declaration order, and duplicate ids are not rejected.
	 * Every lookup in this package scans front to back, so the first entry with a given id is the
	 * one that counts.
	 */
	private List<ParameterDescription> parameterDescriptions = new ArrayList<ParameterDescription>();
	private List<ComponentRef> variableDescriptions = new ArrayList<ComponentRef>();

	/**
	 * @return current {@link Context}.
	 */
	public Context getContext() {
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
	 * Set current {@link RulesEngine} instance.
	 * 
	 * @param rulesEngine
	 */
	void setRulesEngine(RulesEngine rulesEngine) {
		this.rulesEngine = rulesEngine;
	}

	/**
	 * This method is called to declare each parameter of current {@link Performer}.
	 */
	abstract protected void declareParameters();

	/**
	 * Declare a parameter.
	 * 
	 * <p>Should be used in {@link #declareParameters()}.
	 * 
	 * @param parameterId parameter identifier.
	 * @param typeModule parameter type module (CORE for core modules)
	 * @param typeId parameter value type identifier.
	 * @param isValueRequired true if the parameter is mandatory for the performer.
	 */
	public void declareParameter(String parameterId, String typeModule, String typeId, boolean isValueRequired) {
		// Each call appends, so calling declareParameters() twice declares every parameter twice.
		parameterDescriptions.add(new ParameterDescription(parameterId, typeModule, typeId, isValueRequired));
	}

	/**
	 * This method is called to declare each variable of current {@link Performer}.
	 */
	abstract protected void declareVariables();

	/**
	 * Declare a variable.
	 * 
	 * <p>Should be used in {@link #declareVariables()}.
	 * 
	 * @param variableId variable identifier.
	 * @param typeModule variable type module (CORE for core modules)
	 * @param typeId variable value type identifier.
	 */
	public void declareVariable(String variableId, String typeModule, String typeId) {
		variableDescriptions.add(new ComponentRef(variableId, typeModule, typeId));
	}

	/**
	 * @return a List with all declared performer parameters.
	 */
	public List<ParameterDescription> getDeclaredParameters() {
		// This returns the live list, not a copy. Anything a caller adds or removes changes what
		// this performer declares.
		return parameterDescriptions;
	}

	/**
	 * 
	 * @return a List with all declared performer variables.
	 */
	public List<ComponentRef> getDeclaredVariables() {
		// This returns the live list. RuleExecutor checks it to decide whether a rule may read a
		// variable from this performer.
		return variableDescriptions;
	}

	/**
	 * This method is called when the rule's conditions are satisfied and current action must be performed.
	 * 
	 * <p>This is the method to override to give meaning to the performer.
	 * 
	 * <p>This method returns a Map containing variables produced by current action identified by their name.
	 * 
	 * <p>Variables can be forwarded to following performers as input values.
	 * 
	 * <p>Variables <b>must be declared</b> using {@link #declareVariable(String, String, String)} in {@link #declareVariables()} method to be read.
	 * 
	 * @param ruleId identifier of the rule being executed.
	 * @param parameters Map containing parameters values identified by their name.
	 * @return a Map containing variables names and values (possibly empty).
	 */
	protected abstract Map<String, Object> invoke(String ruleId, Map<String, Object> parameters);

	/**
	 * This method is called during rule activation so that current {@link Performer} can save active rule related data,
	 * if any is needed.
	 * 
	 * @param ruleId an identifier of current rule.
	 * @see #onRuleDeactivated(String)
	 */
	protected void onRuleActivated(String ruleId) {}

	/**
	 * This method is called during rule deactivation so that current {@link Performer} can free any rule related
	 * resource, saved during {@link #onRuleActivated(String)} call.
	 * 
	 * @param ruleId an identifier of current rule.
	 * @see #onRuleActivated(String)
	 */
	protected void onRuleDeactivated(String ruleId) {}

	/**
	 * Override this method to alter UI appearance and behavior.
	 * 
	 * <p>Call {@link #ui_setVisible(boolean)} to make the Performer visible; visibility defaults to false.
	 * 
	 * <p>Set a title (resource id) and an icon (resource id) for current Performer.
	 * 
	 * <p>Each declared parameter should have its representative title and 'Label if null' (resource ids).
	 * 
	 * <p>Each declared variable should have its representative title (resource id).
	 * 
	 * <p>You may set a Category for current Performer.
	 */
	protected abstract void declareUISettings();

	/**
	 * Only the deprecated flag has an explicit default. Visibility starts false, the icon and
	 * title start at 0, and the category starts null until declareUISettings() sets them.
	 */
	private boolean ui_Deprecated = false;
	private boolean ui_Visible;
	private int ui_IconResource_Normal;
	private int ui_TitleResource;
	private UI_ComponentCategory ui_Category;
	/**
	 * These maps are created on the first set call and stay null until then. The getters below
	 * treat a null map the same as a missing key.
	 */
	private Map<String, Integer> ui_ParameterTitleResource;
	private Map<String, Integer> ui_ParameterLabelIfNullResource;
	private Map<String, Integer> ui_VariableTitleResource;

	/**
	 * Call this method to declare current Performer as deprecated.
	 * 
	 * @param ui_Deprecated true if current Performer is deprecated.
	 */
	protected void ui_setDeprecated(boolean ui_Deprecated) {
		this.ui_Deprecated = ui_Deprecated;
	}

	/**
	 * @return true if current Performer is deprecated.
	 */
	public final boolean ui_isDeprecated() {
		return ui_Deprecated;
	}

	/**
	 * @return true if current Performer should be shown to user.
	 */
	public final boolean ui_isVisible() {
		return ui_Visible;
	}

	/**
	 * Use this method to show or hide the performer in the UI.
	 * 
	 * @param ui_Visible true if current Performer should be shown to user.
	 */
	public void ui_setVisible(boolean ui_Visible) {
		this.ui_Visible = ui_Visible;
	}

	/**
	 * Use this method to change performer list item's icon.
	 * 
	 * @param ui_IconResource_Normal a resource id representing the icon.
	 */
	public void ui_setIconResource_Normal(int ui_IconResource_Normal) {
		this.ui_IconResource_Normal = ui_IconResource_Normal;
	}

	/**
	 * Use this method to set performer "title" (the name of the performer, is what the user sees).
	 * 
	 * <p>Be certain the string resource is present on default locale.
	 * 
	 * @param ui_TitleResource string resource id for this performer title.
	 */
	public void ui_setTitleResource(int ui_TitleResource) {
		this.ui_TitleResource = ui_TitleResource;
	}

	/**
	 * Use this method to set performer category.
	 * 
	 * @param ui_Category current performer category.
	 */
	protected void ui_setCategory(UI_ComponentCategory ui_Category) {
		this.ui_Category = ui_Category;
	}

	/**
	 * Use this method to set parameter title.
	 * 
	 * <p>Be certain the string resource is present on default locale.
	 * 
	 * @param parameterId target parameter identifier.
	 * @param ui_TitleResource string resource id for this parameter title.
	 */
	public void ui_setParameterTitleResource(String parameterId, int ui_TitleResource) {
		// Create the map lazily so performers that never set titles do not allocate one. Setting
		// the same id again replaces the earlier resource.
		if (ui_ParameterTitleResource == null) {
			ui_ParameterTitleResource = new HashMap<String, Integer>();
		}
		ui_ParameterTitleResource.put(parameterId, ui_TitleResource);
	}

	/**
	 * Use this method to set parameter "if null label" (the hint user will see if current parameter value is [null]).
	 * 
	 * <p>Be certain the string resource is present on default locale.
	 * 
	 * @param parameterId target parameter identifier.
	 * @param ui_LabelIfNullResource string resource id for this parameter "if null label".
	 */
	public void ui_setParameterLabelIfNullResource(String parameterId, int ui_LabelIfNullResource) {
		if (ui_ParameterLabelIfNullResource == null) {
			ui_ParameterLabelIfNullResource = new HashMap<String, Integer>();
		}
		ui_ParameterLabelIfNullResource.put(parameterId, ui_LabelIfNullResource);
	}

	/**
	 * Use this method to set the variable title (what the user will see when choosing the variable).
	 * 
	 * <p>Be certain the string resource is present on default locale.
	 * 
	 * @param variableId target variable identifier.
	 * @param ui_VariableTitleResourceId string resource id for this variable title.
	 */
	public void ui_setVariableTitleResource(String variableId, int ui_VariableTitleResourceId) {
		if (ui_VariableTitleResource == null) {
			ui_VariableTitleResource = new HashMap<String, Integer>();
		}
		ui_VariableTitleResource.put(variableId, ui_VariableTitleResourceId);
	}

	/**
	 * @return current performer icon resource (in normal state).
	 */
	public final int ui_getIconResource_Normal() {
		return ui_IconResource_Normal;
	}

	/**
	 * @return current performer title as a string resource id.
	 */
	public final int ui_getTitleResource() {
		return ui_TitleResource;
	}

	/**
	 * @return current performer category.
	 */
	public final UI_ComponentCategory ui_getCategory() {
		return ui_Category;
	}

	/**
	 * @param parameterId target parameter identifier.
	 * @return desired parameter title as a string resource id, or a placeholder resource if none was set.
	 */
	public int ui_getParameterTitleResource(String parameterId) {
		// A null map and a missing key give the same placeholder resource, so this getter never
		// returns 0 for an id that was not set.
		Integer resource = ui_ParameterTitleResource != null ? ui_ParameterTitleResource.get(parameterId) : null;
		return resource != null ? resource : ResourceIds.mod__parameter_title_missing;
	}

	/**
	 * @param parameterId target parameter identifier.
	 * @return desired "if null label" as a string resource id, or a placeholder resource if none was set.
	 */
	public int ui_getParameterLabelIfNullResource(String parameterId) {
		// Same fallback as the title getter, using the "if null label" placeholder resource.
		Integer resource = ui_ParameterLabelIfNullResource != null ? ui_ParameterLabelIfNullResource.get(parameterId) : null;
		return resource != null ? resource : ResourceIds.mod__parameter_labelifnull_missing;
	}

	/**
	 * @param variableId target variable identifier.
	 * @return desired variable title as a string resource id, or a placeholder resource if none was set.
	 */
	public int ui_getVariableTitleResource(String variableId) {
		// Same fallback as the title getter, using the variable title placeholder resource.
		Integer resource = ui_VariableTitleResource != null ? ui_VariableTitleResource.get(variableId) : null;
		return resource != null ? resource : ResourceIds.mod__variable_title_missing;
	}

	/**
	 * Use this method to retrieve an editor for current parameter; the editor is created by
	 * {@link ValueCodec#ui_createEditor()} of the parameter's value type.
	 * 
	 * @param parameterId target parameter id we need a new editor for.
	 * @return a subclass of ParameterEditor for the desired value type, or null if no value type could be resolved.
	 */
	public ParameterEditor ui_createEditorForParameter(String parameterId) {
		// The loop has no braces around its body. If a matching id's type cannot be resolved, the
		// scan goes on to any later duplicate with the same id. It returns null only when no match
		// yields a codec.
		for (ParameterDescription parameterDesc : parameterDescriptions)
			if (parameterDesc.getId().equals(parameterId)) {
				// Need this parameter's UI Edit;
				String typeModule = parameterDesc.getTypeModule();
				String typeId = parameterDesc.getTypeId();
				// This requires setRulesEngine() to have been called. Otherwise it throws a
				// NullPointerException.
				ValueCodec valueCodec = rulesEngine.resolveValueType(typeModule, typeId);
				if (valueCodec != null)
					return valueCodec.ui_createEditor();
			}
		return null;
	}
}
