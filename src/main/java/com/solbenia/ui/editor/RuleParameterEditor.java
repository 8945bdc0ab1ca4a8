/*
 * Builds the parameter panel for the trigger, condition or action of a rule draft that is being
 * edited, filling one LinearLayout with a bold title and an editor view for each parameter. Each
 * show method empties the panel and asks the component's module for one editor per declared
 * parameter. It attaches a bridge that writes edits back into the draft, then seeds each editor
 * with the draft's decoded value. Draft parameters that point at a variable get a read-only text
 * naming that variable instead of an editor. Titles come from the host app's resources or, for
 * plugin modules, from the plugin's own package.
 */
package com.solbenia.ui.editor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.solbenia.R;
import com.solbenia.commons.SolbeniaLog;
import com.solbenia.commons.util.DisplayUtils;
import com.solbenia.commons.util.StringUtils;
import com.solbenia.notification.RuleUtils;
import com.solbenia.plugin.PluginModule;
import com.solbenia.ruledef.v10.ConditionDefinition;
import com.solbenia.ruledef.v10.ConditionParameter;
import com.solbenia.ruledef.v10.PerformerDefinition;
import com.solbenia.ruledef.v10.PerformerParameter;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.ruledef.v10.TriggerDefinition;
import com.solbenia.ruledef.v10.TriggerParameter;
import com.solbenia.sdk.engine.ComponentRef;
import com.solbenia.sdk.engine.ConditionChecker;
import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.engine.Performer;
import com.solbenia.sdk.engine.RulesEngine;
import com.solbenia.sdk.engine.Trigger;
import com.solbenia.sdk.engine.ValueCodec;
import com.solbenia.ui.ruler2.RuleDraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RuleParameterEditor {

	/**
	 * Holds the editor that most recently reported a change or started an activity. The trigger
	 * and condition bridges set it, and getCurrentEditor returns it.
	 */
	ParameterEditor currentEditor;

	/**
	 * Supplies the context for views and editors and the resources for colours and strings. It is
	 * also the target of the bridges' startActivityForResult calls.
	 */
	Activity activity;
	/**
	 * Id of the LinearLayout inside rootView that every show method empties and refills; the cast
	 * in the show methods fails if the view has another type.
	 */
	private int layoutId;

	/**
	 * Receives onValidated from the trigger and condition bridges, only when an edit changes the
	 * stored bytes. It may stay null.
	 */
	ValidationListener changeListener;
	private View rootView;
	/**
	 * Edited in place. ifParts[0] is the trigger part, later ifParts entries are conditions, and
	 * doParts holds the action parts.
	 */
	RuleDraft ruleDraft;
	/**
	 * Used by the performer views and by the bridges to find a parameter's value type.
	 */
	Map<String, Property> propertiesById;
	/**
	 * When set, it is told through onDone before any panel is rebuilt.
	 */
	private DoneListener clearer;

	/**
	 * A null properties list leaves propertiesById empty. When two properties share an id, the
	 * later one wins.
	 */
	public RuleParameterEditor(Activity activity, View rootView, int layoutId, RuleDraft ruleDraft, List<Property> properties) {
		this.activity = activity;
		this.rootView = rootView;
		this.layoutId = layoutId;
		this.ruleDraft = ruleDraft;
		this.propertiesById = new HashMap<String, Property>();
		if (properties != null) {
			for (Property property : properties) {
				this.propertiesById.put(property.getId(), property);
			}
		}
	}

	public void setChangeListener(ValidationListener changeListener) {
		this.changeListener = changeListener;
	}

	/**
	 * Nothing happens when clearAll is true, and the current views stay. Otherwise the panel is
	 * rebuilt from the trigger's parameters in declaration order.
	 */
	public void showTriggerParameters(TriggerDefinition trigger, boolean clearAll) {
		if (!clearAll) {
			if (clearer != null) {
				clearer.onDone();
			}
			LinearLayout root = (LinearLayout) rootView.findViewById(layoutId);
			root.removeAllViews();	

			if (trigger.getParameters().size() > 0) {
				List<TriggerParameter> params = trigger.getParameters();
				// Editors are built in the same order as trigger.getParameters(), so index i pairs
				// each editor with its parameter.
				List<ParameterEditor> triggerEditors = createTriggerEditors(trigger);
				for (int i = 0; i < params.size(); i++) {
					ParameterEditor editor = triggerEditors.get(i);
					final View view = createTriggerParameterView(editor, params.get(i));
					// A null view means the draft value could not be set up. That parameter then
					// gets neither a header nor a view.
					if (view != null) {
						// Left, right and bottom padding are 16 dp converted to pixels, and top is
						// 0. The margins below are 10 raw pixels, not dp.
						view.setPadding(getBottomPaddingPx(activity), 0, getBottomPaddingPx(activity), getBottomPaddingPx(activity));
						view.setBackgroundColor(getWhiteColor());
						LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
						lp.setMargins(0, 10, 0, 10);
						view.setLayoutParams(lp);
						// The header is added before the view so each title sits directly above
						// its editor.
						root.addView(createHeaderView(triggerParameterTitle(trigger, params.get(i).getId())));
						root.addView(view);
					}
				}
			} else {
				root.addView(createNoParamsView());
			}
		}
		
	}
	
	/**
	 * Plugin modules keep their strings in their own package, so the title resource id is resolved
	 * there through RuleUtils. Built-in modules use the activity's resources.
	 */
	private String triggerParameterTitle(TriggerDefinition trigger, String paramId) {
		RulesEngine rulesEngine = RulesEngine.getRulesEngine();
		String paramTitle = "";
		Module triggerModule = rulesEngine.getActiveModule(trigger.getModule());
		Trigger t = triggerModule.getTrigger(trigger.getId());
		if (triggerModule instanceof PluginModule) {
			String targetPackage = ((PluginModule) triggerModule).getTargetPackage();
			paramTitle = RuleUtils.loadString(t.ui_getParameterTitleResource(paramId), targetPackage);
		} else {
			paramTitle = activity.getString(t.ui_getParameterTitleResource(paramId));
		}
		return paramTitle;
	}

	/**
	 * Same lookup as triggerParameterTitle, going through the module's condition checker.
	 */
	private String conditionParameterTitle(ConditionDefinition condition, String paramId) {
		RulesEngine rulesEngine = RulesEngine.getRulesEngine();
		String paramTitle = "";
		Module conditionModule = rulesEngine.getActiveModule(condition.getModule());
		ConditionChecker t = conditionModule.getConditionChecker(condition.getId());
		if (conditionModule instanceof PluginModule) {
			String targetPackage = ((PluginModule) conditionModule).getTargetPackage();
			paramTitle = RuleUtils.loadString(t.ui_getParameterTitleResource(paramId), targetPackage);
		} else {
			paramTitle = activity.getString(t.ui_getParameterTitleResource(paramId));
		}
		return paramTitle;
	}

	/**
	 * Same lookup as triggerParameterTitle, going through the module's performer.
	 */
	private String performerParameterTitle(PerformerDefinition performer, String paramId) {
		RulesEngine rulesEngine = RulesEngine.getRulesEngine();
		String paramTitle = "";
		Module performerModule = rulesEngine.getActiveModule(performer.getModule());
		Performer t = performerModule.getPerformer(performer.getId());
		if (performerModule instanceof PluginModule) {
			String targetPackage = ((PluginModule) performerModule).getTargetPackage();
			paramTitle = RuleUtils.loadString(t.ui_getParameterTitleResource(paramId), targetPackage);
		} else {
			paramTitle = activity.getString(t.ui_getParameterTitleResource(paramId));
		}
		return paramTitle;
	}

	/**
	 * The trigger's draft parameters live in ifParts[0]. A parameter id absent from the draft
	 * gives null, which matches neither instanceof test and falls through to the "param type
	 * unknown" text.
	 */
	private View createTriggerParameterView(ParameterEditor editor, TriggerParameter param) {
		RulesEngine rulesEngine = RulesEngine.getRulesEngine();
		RuleDraft.Parameter parameter = ruleDraft.ifParts.get(0).parameters.get(param.getId());
		View parView = null;
		if (parameter instanceof RuleDraft.ReferenceParameter) {
			final String title = "reference param to be handled";
			parView = createMessageView(title);
		} else if (parameter instanceof RuleDraft.LiteralParameter) {
			RuleDraft.LiteralParameter literal = (RuleDraft.LiteralParameter) parameter;
			try {
				// The property is looked up in the definition rebuilt from the draft, not in
				// propertiesById, which the bridge uses when encoding.
				Map<String, Property> byId = new HashMap<String, Property>();
				List<Property> itemList = ruleDraft.toDefinition().getProperties();
				for (Property p : itemList) {
					byId.put(p.getId(), p);
				}
				Property property = byId.get(param.getPropertyRef().getId());
				ValueCodec valueCodec = rulesEngine.resolveValueType(property.getTypeModule(), property.getTypeId());
				Object parValue = null;
				// When no bytes are stored, or the codec cannot decode them, null is passed to
				// editor.init.
				if (literal.parValue != null && literal instanceof RuleDraft.LiteralParameter) {
					try {
						parValue = valueCodec.decode(literal.parValue);
					} catch (Exception e) {
						parValue = null;
					}
				}
				parView = editor.init(parValue);
			} catch (Exception ex) {
				SolbeniaLog.error("Storage", ex.getMessage(), ex);
			}
		} else {
			final String title = "param type unknown";
			parView = createMessageView(title);
		}
		return parView;
	}

	/**
	 * Each editor gets the activity as context and a TriggerParameterListener as its bridge, which
	 * copies its edits into ifParts[0].
	 */
	private List<ParameterEditor> createTriggerEditors(TriggerDefinition trigger) {
		List<ParameterEditor> result = new ArrayList<ParameterEditor>();
		RulesEngine rulesEngine = RulesEngine.getRulesEngine();
		Module triggerModule = rulesEngine.getActiveModule(trigger.getModule());
		Trigger t = triggerModule.getTrigger(trigger.getId());
		for (TriggerParameter p: trigger.getParameters()) {
			
			ParameterEditor editor = t.ui_createEditorForParameter(p.getId());
			
			// set context
			editor.setContext(activity);
			
			TriggerParameterListener bridge = new TriggerParameterListener(this, editor, trigger, p, rulesEngine);
			editor.setUIBridge(bridge);
			result.add(editor);
		}
		return result;
	}

	/**
	 * ifPart counts conditions from zero, while ifParts[0] holds the trigger, so both the editors
	 * and the views use ifPart + 1. For example, ifPart 0 reads and writes ifParts[1].
	 */
	public void showConditionParameters(ConditionDefinition cond, int ifPart, boolean clearAll) {
		
		if (!clearAll) {
			if (clearer != null) {
				clearer.onDone();
			}
			LinearLayout root = (LinearLayout) rootView.findViewById(layoutId);
			root.removeAllViews();
			
			// showing parameters
			if (cond.getParameters().size() > 0) {
				List<ConditionParameter> params = cond.getParameters();
				List<ParameterEditor> conditionEditors = createConditionEditors(cond, ifPart + 1);
				for (int i = 0; i < params.size(); i++) {
					ParameterEditor editor = conditionEditors.get(i);
					final View view = createConditionParameterView(editor, params.get(i), ifPart + 1);
					if (view != null) {
						view.setPadding(getBottomPaddingPx(activity), 0, getBottomPaddingPx(activity), getBottomPaddingPx(activity));
						view.setBackgroundColor(getWhiteColor());
						LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
						lp.setMargins(0, 10, 0, 10);
						view.setLayoutParams(lp);
						root.addView(createHeaderView(conditionParameterTitle(cond, params.get(i).getId())));
						root.addView(view);
					}
				}
			} else {
				root.addView(createNoParamsView());
			}
		}
		
	}
	
	/**
	 * ifPart is already shifted here and indexes ruleDraft.ifParts directly. A reference parameter
	 * shows which trigger variable it points to, or a fallback text when no trigger declares that
	 * name.
	 */
	private View createConditionParameterView(ParameterEditor editor, ConditionParameter param, int ifPart) {
		RulesEngine rulesEngine = RulesEngine.getRulesEngine();
		RuleDraft.Parameter parameter = ruleDraft.ifParts.get(ifPart).parameters.get(param.getId());
		View parView = null;
		if (parameter instanceof RuleDraft.ReferenceParameter) {
			String title = resolveConditionVariableTitle(((RuleDraft.ReferenceParameter) parameter).varName);
			if (!StringUtils.validString(title)) {
				title = "no reference parameter found";
			}
			parView = createMessageView(title);
		} else if (parameter instanceof RuleDraft.LiteralParameter) {
			RuleDraft.LiteralParameter literal = (RuleDraft.LiteralParameter) parameter;
			try {
				Map<String, Property> byId = new HashMap<String, Property>();
				List<Property> itemList = ruleDraft.toDefinition().getProperties();
				for (Property p : itemList) {
					byId.put(p.getId(), p);
				}
				Property property = byId.get(param.getPropertyRef().getId());
				ValueCodec valueCodec = rulesEngine.resolveValueType(property.getTypeModule(), property.getTypeId());
				Object parValue = null;
				if (literal.parValue != null && literal instanceof RuleDraft.LiteralParameter) {
					try {
						parValue = valueCodec.decode(literal.parValue);
					} catch (Exception e) {
						parValue = null;
					}
				}
				parView = editor.init(parValue);
			} catch (Exception ex) {
				SolbeniaLog.error("Storage", ex.getMessage(), ex);
			}
		} else {
			final String title = "param type unknown";
			parView = createMessageView(title);
		}
		return parView;
	}

	/**
	 * The shifted ifPart is handed to each ConditionParameterListener, which writes only into that
	 * part.
	 */
	private List<ParameterEditor> createConditionEditors(ConditionDefinition condition, int ifPart) {
		List<ParameterEditor> result = new ArrayList<ParameterEditor>();
		RulesEngine rulesEngine = RulesEngine.getRulesEngine();
		Module conditionModule = rulesEngine.getActiveModule(condition.getModule());
		ConditionChecker t = conditionModule.getConditionChecker(condition.getId());
		for (ConditionParameter p: condition.getParameters()) {
			
			ParameterEditor editor = t.ui_createEditorForParameter(p.getId());
			
			// set context
			editor.setContext(activity);
			
			ConditionParameterListener bridge = new ConditionParameterListener(this, editor, condition, p, ifPart, rulesEngine);
			editor.setUIBridge(bridge);
			result.add(editor);
		}
		return result;
	}

	/**
	 * doPart indexes ruleDraft.doParts directly with no offset, unlike the condition index in
	 * showConditionParameters.
	 */
	public void showPerformerParameters(PerformerDefinition perf, int doPart, boolean clearAll) {
		if (!clearAll ) {
			if (clearer != null) {
				clearer.onDone();
			}
			LinearLayout root = (LinearLayout) rootView.findViewById(layoutId);
			root.removeAllViews();
			// showing parameters
			if (perf.getParameters().size() > 0) {
				List<PerformerParameter> params = perf.getParameters();
				List<ParameterEditor> performerEditors = createPerformerEditors(perf, doPart);
				for (int i = 0; i < params.size(); i++) {
					ParameterEditor editor = performerEditors.get(i);
					final View view = createPerformerParameterView(editor, params.get(i), doPart);
					if (view != null) {
						view.setPadding(getBottomPaddingPx(activity), 0, getBottomPaddingPx(activity), getBottomPaddingPx(activity));
						view.setBackgroundColor(getWhiteColor());
						LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
						lp.setMargins(0, 10, 0, 10);
						view.setLayoutParams(lp);
						root.addView(createHeaderView(performerParameterTitle(perf, params.get(i).getId())));
						root.addView(view);
					}
				}
			} else {
				root.addView(createNoParamsView());
			}
		}
		
	}

	/**
	 * Reference parameters are first matched against trigger variables, then against variables
	 * declared by performers of action parts. The property for a literal comes from
	 * propertiesById.
	 */
	private View createPerformerParameterView(ParameterEditor editor, PerformerParameter param, int doPart) {
		RulesEngine rulesEngine = RulesEngine.getRulesEngine();
		RuleDraft.Parameter parameter = ruleDraft.doParts.get(doPart).parameters.get(param.getId());
		View parView = null;
		if (parameter instanceof RuleDraft.ReferenceParameter) {
			String title = resolveConditionVariableTitle(((RuleDraft.ReferenceParameter) parameter).varName);
			if (!StringUtils.validString(title)) {
				title = resolvePerformerVariableTitle(((RuleDraft.ReferenceParameter) parameter).varName);
			}
			if (!StringUtils.validString(title)) {
				title = "no reference parameter found";
			}
			parView = createMessageView(title);
		} else if (parameter instanceof RuleDraft.LiteralParameter) {
			RuleDraft.LiteralParameter literal = (RuleDraft.LiteralParameter) parameter;
			try {
				Property property = this.propertiesById.get(param.getPropertyRef().getId());
				ValueCodec valueCodec = rulesEngine.resolveValueType(property.getTypeModule(), property.getTypeId());
				Object parValue = null;
				if (literal.parValue != null && literal instanceof RuleDraft.LiteralParameter) {
					try {
						parValue = valueCodec.decode(literal.parValue);
					} catch (Exception e) {
						parValue = null;
					}
				}
				parView = editor.init(parValue);
			} catch (Exception ex) {
				SolbeniaLog.error("Storage", ex.getMessage(), ex);
			}
		} else {
			final String title = "param type unknown";
			parView = createMessageView(title);
		}
		return parView;
	}

	/**
	 * Each editor is bridged by a ParameterChangeListener that carries doPart, so its edits are
	 * tied to that action part.
	 */
	private List<ParameterEditor> createPerformerEditors(PerformerDefinition performer, int doPart) {
		List<ParameterEditor> result = new ArrayList<ParameterEditor>();
		RulesEngine rulesEngine = RulesEngine.getRulesEngine();
		Module performerModule = rulesEngine.getActiveModule(performer.getModule());
		Performer t = performerModule.getPerformer(performer.getId());
		for (PerformerParameter p: performer.getParameters()) {
			
			ParameterEditor editor = t.ui_createEditorForParameter(p.getId());
			
			// set context
			editor.setContext(activity);
			
			ParameterChangeListener bridge = new ParameterChangeListener(this, editor, performer, p, doPart, rulesEngine);
			editor.setUIBridge(bridge);
			result.add(editor);
		}
		return result;
	}

	protected ParameterEditor getCurrentEditor() {
		return this.currentEditor;
	}
	
	/**
	 * Used for placeholders where no editor is shown, with 16 dp padding on all four sides.
	 */
	private TextView createMessageView(String title) {
		TextView tv = new TextView(activity);
		tv.setText(title);
		tv.setPadding(getSidePaddingPx(activity), getSidePaddingPx(activity), getSidePaddingPx(activity), getSidePaddingPx(activity));
		tv.setBackgroundColor(getWhiteColor());
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 10, 0, 10);
		tv.setLayoutParams(lp);
		return tv;
	}
	
	private TextView createNoParamsView() {
		TextView tv = createMessageView("No params defined");
		return tv;
	}
	
	/**
	 * The title is upper-cased with the default locale, which is why the lint warning is
	 * suppressed.
	 */
	@SuppressLint("DefaultLocale")
	private TextView createHeaderView(String itemTitle) {
		TextView tv = new TextView(activity);
		tv.setTypeface(null, Typeface.BOLD);
		tv.setText(itemTitle.toUpperCase());
		tv.setTextColor(getHeaderColor());
		tv.setPadding(getSidePaddingPx(activity), getSidePaddingPx(activity), getSidePaddingPx(activity), 0);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 0, 0, 0);
		tv.setLayoutParams(lp);
		return tv;
	}
	
	private int getHeaderColor() {
		return activity.getResources().getColor(R.color.dark_gray);
	}
	
	private int getWhiteColor() {
		return activity.getResources().getColor(android.R.color.white);
	}
	
	/**
	 * Copies ifParts into a list of the base Part type, which resolveConditionVariableTitle casts
	 * back to IFPart.
	 */
	private List<RuleDraft.Part> getIfParts() {
		List<RuleDraft.Part> result = new ArrayList<RuleDraft.Part>();
		for (RuleDraft.Part p : ruleDraft.ifParts) {
			result.add(p);
		}
		return result;
	}
	
	/**
	 * Only trigger parts are searched. For each declared variable whose id matches varName
	 * ignoring case, the title becomes module title » trigger title » variable title. A later
	 * match overwrites an earlier one, and with no match the empty string is returned.
	 */
	private String resolveConditionVariableTitle(String varName) {
		String name = "", moduleTitle = "";
		RulesEngine rulesEngine = RulesEngine.getRulesEngine();
		for (RuleDraft.Part p : getIfParts()) {
			final RuleDraft.IFPart ifPart = (RuleDraft.IFPart) p;
			if (ifPart.trigger) {
				final String module = ifPart.module;
				final String id = ifPart.component;
				if (module != null && id != null) {
					Trigger t = rulesEngine.resolveTrigger(module, id);
					if (t != null) {
						for (ComponentRef var : t.getDeclaredVariables()) {
							if (varName.equalsIgnoreCase(var.getId())) {
								final Module activeModule = rulesEngine.getActiveModule(module);
								moduleTitle = loadModuleString(activeModule, activeModule.ui_getTitleResource())
										+ " \u00bb "
										+ loadModuleString(activeModule, t.ui_getTitleResource());
								name = moduleTitle
										+ " \u00bb "
										+ loadModuleString(activeModule, t.ui_getVariableTitleResource(var.getId()));
							}
						}
					}
				}
			}
		}
		return name;
	}
	
	/**
	 * Plugin modules resolve resId in their target package; all other modules use the activity's
	 * resources.
	 */
	private String loadModuleString(Module module, int resId) {
		if (module instanceof PluginModule) {
			return RuleUtils.loadString(resId, ((PluginModule) module).getTargetPackage());
		}
		return activity.getString(resId);
	}

	/**
	 * Collects all if parts followed by all do parts, in that order.
	 */
	private List<RuleDraft.Part> getAllParts() {
		List<RuleDraft.Part> result = new ArrayList<RuleDraft.Part>();
		for (RuleDraft.Part p : ruleDraft.ifParts) {
			result.add(p);
		}
		for (RuleDraft.Part p : ruleDraft.doParts) {
			result.add(p);
		}
		return result;
	}

	/**
	 * Builds the same three-part title as resolveConditionVariableTitle, but from performer
	 * variables. If parts in the combined list are skipped.
	 */
	@SuppressLint("DefaultLocale")
	private String resolvePerformerVariableTitle(String varName) {
		String name = "", moduleTitle = "";
		RulesEngine rulesEngine = RulesEngine.getRulesEngine();
		for (RuleDraft.Part p : getAllParts()) {
			// only action parts carry performer variables
			if (!(p instanceof RuleDraft.DOPart)) {
				continue;
			}
			final RuleDraft.DOPart doPart = (RuleDraft.DOPart) p;
			final String module = doPart.module;
			final String id = doPart.component;
			if (module != null && id != null) {
				Performer t = rulesEngine.resolvePerformer(module, id);
				if (t != null) {
					for (ComponentRef var : t.getDeclaredVariables()) {
						if (varName.equalsIgnoreCase(var.getId())) {
							final Module activeModule = rulesEngine.getActiveModule(module);
							moduleTitle = loadModuleString(activeModule, activeModule.ui_getTitleResource())
									+ " \u00bb "
									+ loadModuleString(activeModule, t.ui_getTitleResource());
							name = moduleTitle
									+ " \u00bb "
									+ loadModuleString(activeModule, t.ui_getVariableTitleResource(var.getId()));
						}
					}
				}
			}
		}
		return name;
	}
	
	/**
	 * Both padding helpers return 16 dp converted to pixels for the activity's display.
	 */
	static private int getSidePaddingPx(Context context) {
		return DisplayUtils.dp2px(context, 16);
	}
	
	static private int getBottomPaddingPx(Context context) {
		return DisplayUtils.dp2px(context, 16);
	}
	
}
