/*
 * Edits the parameters of one rule part (the trigger, one condition or one performer) inside a
 * RuleEditorFragment tab. A factory method stores the draft and property list and resolves the
 * tab's icons and titles from the active module through RulesEngine. It also computes the initial
 * valid flag and saves the definition, plus an index for conditions and performers, in the
 * arguments. onActivityCreated reads those arguments back and hands the matching definition to a
 * RuleParameterEditor. Edits come back through EditorValidationListener, which sets modified,
 * recomputes valid and notifies the ModuleChangeListener.
 */
package com.solbenia.ui.editor;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbenia.R;
import com.solbenia.notification.RuleUtils;
import com.solbenia.plugin.PluginModule;
import com.solbenia.ruledef.v10.ConditionDefinition;
import com.solbenia.ruledef.v10.PerformerDefinition;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.ruledef.v10.TriggerDefinition;
import com.solbenia.sdk.engine.ConditionChecker;
import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.engine.Performer;
import com.solbenia.sdk.engine.RulesEngine;
import com.solbenia.sdk.engine.Trigger;
import com.solbenia.ui.ruler2.RuleDraft;

import java.util.List;

public class ModuleEditorFragment extends RuleTabFragment {

	/**
	 * Created in onActivityCreated and null before that, so onTabResult must not run until the
	 * view exists.
	 */
	private RuleParameterEditor editorHelper;
	/**
	 * Passed on to RuleParameterEditor and to every RuleUtils validity check this fragment makes.
	 */
	private RuleDraft draft;
	private List<Property> properties;
	private TriggerDefinition triggerDefinition;
	private ConditionDefinition conditionDefinition;
	private PerformerDefinition performerDefinition;
	/**
	 * Position of the condition or performer in its list; -1 in a trigger fragment, whose
	 * arguments hold no index.
	 */
	private int index;
	/**
	 * These resource ids are filled by the load methods during the factory call. An id left at 0
	 * was never found and is skipped when drawing from the app's own resources.
	 */
	private int iconRes;
	/**
	 * Set only when the active module is a PluginModule; it stays null for every other module.
	 */
	private String pluginPackage;
	private int titleRes;
	private int valueIconRes;
	private int valueTitleRes;
	/**
	 * Package-private so EditorValidationListener can set it. onActivityCreated resets it to false
	 * each time it runs.
	 */
	boolean modified;
	/**
	 * Read by isValid, which RuleEditorFragment's navigation uses to decide whether this tab can
	 * be reached with prev and next.
	 */
	private boolean valid;
	/**
	 * Package-private so EditorValidationListener can notify it; it may be null and is checked
	 * before each use.
	 */
	ModuleChangeListener listener;

	/**
	 * Load and validate run here, before the fragment is attached, so createTabView and isValid
	 * have values as soon as the tab strip and navigation are built.
	 */
	public static ModuleEditorFragment newTriggerFragment(RuleDraft draft, TriggerDefinition trigger, List<Property> properties) {
		ModuleEditorFragment fragment = new ModuleEditorFragment();
		fragment.draft = draft;
		fragment.properties = properties;
		fragment.loadTrigger(trigger);
		fragment.validateTrigger(trigger);
		Bundle arguments = new Bundle();
		// The keys "tr", "cc" and "pe" let onActivityCreated tell which kind of part this fragment
		// edits.
		arguments.putSerializable("tr", trigger);
		fragment.setArguments(arguments);
		return fragment;
	}

	/**
	 * index is the condition's position in the definition's condition list. It is stored so the
	 * editor and the validity checks address the right entry.
	 */
	public static ModuleEditorFragment newConditionFragment(RuleDraft draft, ConditionDefinition condition, int index, List<Property> properties) {
		ModuleEditorFragment fragment = new ModuleEditorFragment();
		fragment.draft = draft;
		fragment.properties = properties;
		fragment.loadCondition(condition);
		fragment.validateCondition(condition, index);
		Bundle arguments = new Bundle();
		arguments.putSerializable("cc", condition);
		arguments.putInt("index", index);
		fragment.setArguments(arguments);
		return fragment;
	}

	/**
	 * Same steps as newConditionFragment, using the performer key and the performer's position in
	 * its list.
	 */
	public static ModuleEditorFragment newPerformerFragment(RuleDraft draft, PerformerDefinition performer, int index,
			List<Property> properties) {
		ModuleEditorFragment fragment = new ModuleEditorFragment();
		fragment.draft = draft;
		fragment.properties = properties;
		fragment.loadPerformer(performer);
		fragment.validatePerformer(performer, index);
		Bundle arguments = new Bundle();
		arguments.putSerializable("pe", performer);
		arguments.putInt("index", index);
		fragment.setArguments(arguments);
		return fragment;
	}

	public void setListener(ModuleChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_editor, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Only the key written by the factory is present, so the other two getSerializable calls
		// return null.
		triggerDefinition = (TriggerDefinition) getArguments().getSerializable("tr");
		conditionDefinition = (ConditionDefinition) getArguments().getSerializable("cc");
		performerDefinition = (PerformerDefinition) getArguments().getSerializable("pe");
		// The default -1 marks a trigger fragment, which stores no index.
		index = getArguments().getInt("index", -1);
		// A newly built view starts unmodified, whatever the flag held before.
		modified = false;
		
		// getView is not null here because onCreateView has already returned the layout that holds
		// editor_container.
		editorHelper = new RuleParameterEditor(this.getActivity(), this.getView(), R.id.editor_container, draft, properties);
		// The trigger is checked first; a condition or performer needs a real index as well,
		// otherwise no parameters are shown.
		if (triggerDefinition != null) {
			editorHelper.showTriggerParameters(triggerDefinition, false);
		} else if (conditionDefinition != null && index != -1) {
			editorHelper.showConditionParameters(conditionDefinition, index, false);
		} else if (performerDefinition != null && index != -1) {
			editorHelper.showPerformerParameters(performerDefinition, index, false);
		}
		// Edits reported from here on mark the tab modified, refresh its validity and notify the
		// listener.
		editorHelper.setChangeListener(new EditorValidationListener(this));

	}

	/**
	 * Hands an activity result to the parameter editor that RuleParameterEditor reports as
	 * current, then marks the tab modified, refreshes validity and notifies the listener, just as
	 * an in-place edit does.
	 */
	@Override
	public void onTabResult(int requestCode, int resultCode, Object data) {
		editorHelper.getCurrentEditor().onActivityResult(requestCode, resultCode, data);
		modified = true;
		updateValidity();
		if (listener != null) {
			listener.onModuleChanged();
		}
	}

	@Override
	public boolean isModified() {
		return modified;
	}

	@Override
	public boolean isValid() {
		return valid;
	}

	/**
	 * The header shows the module's icon and title next to the chosen part's icon and title.
	 */
	@Override
	public View createTabView(Context context, ViewGroup container) {
		View tabView = LayoutInflater.from(context).inflate(R.layout.view_rule_tab_editor, container, false);
		ImageView moduleIcon = (ImageView) tabView.findViewById(R.id.module_icon);
		TextView moduleTitle = (TextView) tabView.findViewById(R.id.module_title);
		ImageView valueIcon = (ImageView) tabView.findViewById(R.id.value_icon);
		TextView valueTitle = (TextView) tabView.findViewById(R.id.value_title);

		// A null pluginPackage means a non-plugin module, so resources come from the context. Otherwise
		// RuleUtils loads them using the plugin's target package.
		if (pluginPackage == null) {
			// Ids left at 0 are skipped here, since getDrawable and getText cannot resolve id 0.
			if (iconRes != 0) {
				moduleIcon.setImageDrawable(context.getResources().getDrawable(iconRes));
			}
			if (titleRes != 0) {
				moduleTitle.setText(context.getText(titleRes));
			}
			if (valueIconRes != 0) {
				valueIcon.setImageDrawable(context.getResources().getDrawable(valueIconRes));
			}
			if (valueTitleRes != 0) {
				valueTitle.setText(context.getText(valueTitleRes));
			}
		} else {
			moduleIcon.setImageBitmap(RuleUtils.loadBitmap(iconRes, pluginPackage));
			moduleTitle.setText(RuleUtils.loadString(titleRes, pluginPackage));
			valueIcon.setImageBitmap(RuleUtils.loadBitmap(valueIconRes, pluginPackage));
			if (valueTitleRes != 0) {
				valueTitle.setText(RuleUtils.loadString(valueTitleRes, pluginPackage));
			}
		}
		return tabView;
	}

	/**
	 * Looks up the module that owns the trigger among the engine's active modules. The module icon
	 * and title are set when the module is visible; the trigger's icon and title follow only if
	 * the trigger exists and is visible too.
	 */
	private void loadTrigger(TriggerDefinition triggerDefinition) {
		Module module = RulesEngine.getRulesEngine().getActiveModule(triggerDefinition.getModule());
		// applyModuleUi returns false for a null module, so getTrigger is never called on null.
		if (applyModuleUi(module)) {
			Trigger trigger = module.getTrigger(triggerDefinition.getId());
			if (module instanceof PluginModule) {
				pluginPackage = ((PluginModule) module).getTargetPackage();
			}
			applyTriggerUi(trigger);
		}
	}

	/**
	 * Takes the value icon and title only from an existing, visible trigger; otherwise resetUi
	 * runs and both ids keep their initial 0.
	 */
	private void applyTriggerUi(Trigger trigger) {
		if (trigger == null || !trigger.ui_isVisible()) {
			resetUi();
		} else {
			valueIconRes = trigger.ui_getIconResource_Normal();
			valueTitleRes = trigger.ui_getTitleResource();
		}
	}

	/**
	 * Same steps as loadTrigger, for the condition checker named by the definition.
	 */
	private void loadCondition(ConditionDefinition conditionDefinition) {
		Module module = RulesEngine.getRulesEngine().getActiveModule(conditionDefinition.getModule());
		if (applyModuleUi(module)) {
			ConditionChecker checker = module.getConditionChecker(conditionDefinition.getId());
			if (module instanceof PluginModule) {
				pluginPackage = ((PluginModule) module).getTargetPackage();
			}
			applyConditionUi(checker);
		}
	}

	private void applyConditionUi(ConditionChecker checker) {
		if (checker == null || !checker.ui_isVisible()) {
			resetUi();
		} else {
			valueIconRes = checker.ui_getIconResource_Normal();
			valueTitleRes = checker.ui_getTitleResource();
		}
	}

	/**
	 * Same steps as loadTrigger, for the performer named by the definition.
	 */
	private void loadPerformer(PerformerDefinition performerDefinition) {
		Module module = RulesEngine.getRulesEngine().getActiveModule(performerDefinition.getModule());
		if (applyModuleUi(module)) {
			Performer performer = module.getPerformer(performerDefinition.getId());
			if (module instanceof PluginModule) {
				pluginPackage = ((PluginModule) module).getTargetPackage();
			}
			applyPerformerUi(performer);
		}
	}

	private void applyPerformerUi(Performer performer) {
		if (performer == null || !performer.ui_isVisible()) {
			resetUi();
		} else {
			valueIconRes = performer.ui_getIconResource_Normal();
			valueTitleRes = performer.ui_getTitleResource();
		}
	}

	/**
	 * Returns true only when the module exists and is visible; each load method stops when it
	 * returns false.
	 */
	private boolean applyModuleUi(Module module) {
		boolean visible = module != null && module.ui_isVisible();
		if (visible) {
			iconRes = module.ui_getIconResource_Normal();
			titleRes = module.ui_getTitleResource();
		} else {
			resetUi();
		}
		return visible;
	}

	private void resetUi() {
		// Intentionally does nothing.
	}

	/**
	 * Recomputes valid with the same RuleUtils check the factory used, picking the check by which
	 * definition onActivityCreated restored. Before onActivityCreated all three definitions are
	 * null and nothing changes. It is package-private so EditorValidationListener can call it.
	 */
	final void updateValidity() {
		if (triggerDefinition != null) {
			valid = RuleUtils.triggerHasMissingParameter(draft, triggerDefinition);
		} else if (conditionDefinition != null && index != -1) {
			valid = RuleUtils.conditionHasMissingParameter(draft, conditionDefinition, index);
		} else if (performerDefinition != null && index != -1) {
			valid = RuleUtils.performerHasMissingParameter(draft, performerDefinition, index);
		}
	}

	/**
	 * Used only by the factory, before the arguments exist, so the definition is passed in
	 * directly.
	 */
	private void validateTrigger(TriggerDefinition triggerDefinition) {
		valid = RuleUtils.triggerHasMissingParameter(draft, triggerDefinition);
	}

	private void validateCondition(ConditionDefinition conditionDefinition, int index) {
		valid = RuleUtils.conditionHasMissingParameter(draft, conditionDefinition, index);
	}

	private void validatePerformer(PerformerDefinition performerDefinition, int index) {
		valid = RuleUtils.performerHasMissingParameter(draft, performerDefinition, index);
	}

}
