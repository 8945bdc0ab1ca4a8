/*
 * Base for rule conditions: a subclass declares its parameters and UI settings, then answers
 * invoke with a boolean for a given rule id and its parameter values.
 * Module.registerConditionChecker sets the context and engine, then calls declareParameters and
 * declareUISettings in that order. The UI getters fall back to fixed resource ids when nothing was
 * set. ui_createEditorForParameter asks the engine for a parameter's value codec to build its
 * editor.
 */
package com.solbenia.sdk.engine;

import android.content.Context;

import com.solbenia.sdk.ResourceIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ConditionChecker {

	private Context context;
	private RulesEngine rulesEngine;
	/**
	 * Filled in declaration order by declareParameter, duplicates included; getDeclaredParameters
	 * returns this same list, not a copy.
	 */
	private List<ParameterDescription> parameterDescriptions = new ArrayList<ParameterDescription>();

	// UI properties
	private boolean ui_Visible;
	private boolean ui_Deprecated = false;
	private int ui_IconResource_Normal;
	private int ui_TitleResource;
	private UI_ComponentCategory ui_Category;

	/**
	 * Both maps are created lazily on the first put, so they stay null when a subclass sets no
	 * per-parameter resources.
	 */
	private Map<String, Integer> ui_ParameterTitleResource;
	private Map<String, Integer> ui_ParameterLabelIfNullResource;

	public ConditionChecker() {
		super();
	}

	public Context getContext() {
		return context;
	}

	void setContext(Context context) {
		this.context = context;
	}

	void setRulesEngine(RulesEngine rulesEngine) {
		this.rulesEngine = rulesEngine;
	}

	protected abstract void declareParameters();

	public void declareParameter(String id, String typeModule, String typeId, boolean required) {
		this.parameterDescriptions.add(new ParameterDescription(id, typeModule, typeId, required));
	}

	public List<ParameterDescription> getDeclaredParameters() {
		return this.parameterDescriptions;
	}

	protected abstract void declareUISettings();
	protected abstract boolean invoke(String ruleId, Map<String, Object> parameters);

	protected void onRuleActivated(String ruleId) {
	}

	protected void onRuleDeactivated(String ruleId) {
	}

	public void ui_setVisible(boolean ui_Visible) {
		this.ui_Visible = ui_Visible;
	}

	public void ui_setIconResource_Normal(int ui_IconResource_Normal) {
		this.ui_IconResource_Normal = ui_IconResource_Normal;
	}

	public void ui_setTitleResource(int ui_TitleResource) {
		this.ui_TitleResource = ui_TitleResource;
	}

	protected void ui_setCategory(UI_ComponentCategory ui_Category) {
		this.ui_Category = ui_Category;
	}

	public void ui_setParameterTitleResource(String parameterId, int titleResource) {
		if (this.ui_ParameterTitleResource == null) {
			this.ui_ParameterTitleResource = new HashMap<String, Integer>();
		}

		this.ui_ParameterTitleResource.put(parameterId, titleResource);
	}

	public void ui_setParameterLabelIfNullResource(String parameterId, int labelResource) {
		if (this.ui_ParameterLabelIfNullResource == null) {
			this.ui_ParameterLabelIfNullResource = new HashMap<String, Integer>();
		}

		this.ui_ParameterLabelIfNullResource.put(parameterId, labelResource);
	}

	protected void ui_setDeprecated(boolean value) {
		this.ui_Deprecated = value;
	}

	public final boolean ui_isDeprecated() {
		return ui_Deprecated;
	}

	public final boolean ui_isVisible() {
		return ui_Visible;
	}

	public final int ui_getIconResource_Normal() {
		return ui_IconResource_Normal;
	}

	public final int ui_getTitleResource() {
		return ui_TitleResource;
	}

	public final UI_ComponentCategory ui_getCategory() {
		return ui_Category;
	}

	public int ui_getParameterTitleResource(String parameterId) {

		// A null map and a missing key are treated alike: both yield the fallback id, so a
		// parameter never given a title still gets a resource.
		Integer resource = (this.ui_ParameterTitleResource != null ? this.ui_ParameterTitleResource.get(parameterId) : null);
		return ( (resource != null) ? resource.intValue() : ResourceIds.mod__parameter_title_missing );

	}

	public int ui_getParameterLabelIfNullResource(String parameterId) {

		// Same fallback rule as the title lookup, with its own missing-label resource.
		Integer resource = (this.ui_ParameterLabelIfNullResource != null ? this.ui_ParameterLabelIfNullResource.get(parameterId) : null);
		return ( (resource != null) ? resource.intValue() : ResourceIds.mod__parameter_labelifnull_missing );

	}

	public ParameterEditor ui_createEditorForParameter(String parameterId) {
		ParameterEditor result = null;
		// Linear scan in which a description whose codec fails to resolve is skipped and the scan
		// goes on. With duplicate ids the first resolvable one wins, and null comes back when none
		// matches.
		for (ParameterDescription parameterDescription : this.parameterDescriptions) {
			if (parameterDescription.getId().equals(parameterId)) {
				String typeModule = parameterDescription.getTypeModule();
				String typeId = parameterDescription.getTypeId();
				// Needs setRulesEngine to have run, as registerConditionChecker does; otherwise
				// this line throws NullPointerException.
				ValueCodec valueCodec = this.rulesEngine.resolveValueType(typeModule, typeId);
				if (valueCodec != null) {
					result = valueCodec.ui_createEditor();
					break;
				}
			}
		}
		return result;
	}

}
