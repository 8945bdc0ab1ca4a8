/*
 * Builds a horizontal, scrollable summary of one rule definition, with the trigger and conditions
 * in an "if" container and the performers in a "do" container. initView inflates the layout once
 * and keeps the three view references. setRuleDefinition stores the rule, and populate rebuilds
 * both containers from it. For each element, populate adds a module view followed by a component
 * view, and it skips any element whose module or component is missing or not visible. The module
 * field is shared state: populate sets it before every createElementView call, and
 * createElementView reads it to decide whose resources the icon and title ids belong to.
 */
package com.solbenia.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbenia.R;
import com.solbenia.engine.ConditionChecker;
import com.solbenia.engine.Performer;
import com.solbenia.engine.RuleModule;
import com.solbenia.engine.RulesEngine;
import com.solbenia.engine.Trigger;
import com.solbenia.plugin.PluginModule;
import com.solbenia.ruledef.v10.ConditionDefinition;
import com.solbenia.ruledef.v10.PerformerDefinition;
import com.solbenia.ruledef.v10.RuleDefinition;
import com.solbenia.ruledef.v10.TriggerDefinition;
import com.solbenia.widgets.HorizontalScrollViewWithEvents;

import java.util.List;

public class RuleSummary extends FrameLayout {

	/**
	 * Its scroll events go to a RuleSummaryScrollListener that holds a reference to this view.
	 */
	private HorizontalScrollViewWithEvents scrollView;
	private ViewGroup ifContainer;
	private ViewGroup doContainer;
	/**
	 * Rule read by populate; while it is null, populate only clears each container down to its
	 * first child.
	 */
	private RuleDefinition ruleDefinition;
	/**
	 * Last module looked up by populate; createElementView depends on it, so it must be set to the
	 * element's own module right before each createElementView call.
	 */
	private RuleModule module;


	public RuleSummary(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public RuleSummary(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public RuleSummary(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, then attached as this FrameLayout's child by the addView call
		// at the end of initView.
		View container = inflater.inflate(R.layout.ui_rule_summary, null);
		
		scrollView = (HorizontalScrollViewWithEvents) container.findViewById(R.id.rule_summary_scrollview);
		ifContainer = (ViewGroup) container.findViewById(R.id.rule_summary_if_container);
		doContainer = (ViewGroup) container.findViewById(R.id.rule_summary_do_container);
		
		scrollView.setScrollListener(new RuleSummaryScrollListener(this));

		addView(container);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	public void setRuleDefinition(RuleDefinition ruleDefinition) {
		this.ruleDefinition = ruleDefinition;
	}

	/**
	 * Safe to repeat because removeExtraViews first strips everything but each container's first
	 * child. Example: one trigger, two conditions and one performer, all resolved, leave
	 * ifContainer with 1 + 2 + 2×2 = 7 children and doContainer with 1 + 2 = 3.
	 */
	public final void populate() {
		removeExtraViews(ifContainer);
		removeExtraViews(doContainer);

		if (ruleDefinition != null) {
			View triggerModuleView = null;
			View triggerView = null;
			// TRIGGER MODULE
			try {
				TriggerDefinition tDef = ruleDefinition.getTriggerDefinition();
				module = RulesEngine.getInstance().getModule(tDef.getModule());
				// A module that exists but reports itself not visible is treated the same as a
				// missing one, and the trigger is skipped.
				if (module == null || !module.ui_isVisible())
					throw new ModuleNotFoundException(tDef.getModule());
				triggerModuleView = createElementView(module.ui_getIconResource_Normal(), module.ui_getTitleResource());
			} catch (ModuleNotFoundException e) {
				String message = "Module not found: " + e.getModuleId();
			}
			// TRIGGER
			if (triggerModuleView != null) {
				// The module is fetched again so that module points at the trigger's module when
				// the trigger view is created.
				try {
					TriggerDefinition tDef = ruleDefinition.getTriggerDefinition();
					module = RulesEngine.getInstance().getModule(tDef.getModule());
					if (module == null || !module.ui_isVisible())
						throw new ModuleNotFoundException(tDef.getModule());
					// The trigger is looked up by its id inside the resolved module; a null result
					// or a hidden trigger drops the whole trigger pair.
					Trigger trigger = module.getTrigger(tDef.getId());
					if (trigger == null || !trigger.ui_isVisible())
						throw new ComponentNotFoundException(tDef.getId());
					triggerView = createElementView(trigger.ui_getIconResource_Normal(), trigger.ui_getTitleResource());
				} catch (ModuleNotFoundException e) {
					String message = "Module not found: " + e.getModuleId();
				} catch (ComponentNotFoundException e) {
					String message = "Trigger not found: " + e.getComponentId();
				}
			}

			// The two views are added only as a pair, so a module view is never shown without its
			// component next to it.
			if (triggerModuleView != null && triggerView != null) {
				ifContainer.addView(triggerModuleView);
				ifContainer.addView(triggerView);
			}

			// Condition
			List<ConditionDefinition> conditionsDef = ruleDefinition.getConditionDefinitions();
			// A null or empty condition list adds nothing to ifContainer.
			if (conditionsDef != null && conditionsDef.size() > 0) {
				for (ConditionDefinition conditionDef : conditionsDef) {
					View conditionModuleView = null;
					View conditionView = null;
					// CONDITION MODULE
					try {
						module = RulesEngine.getInstance().getModule(conditionDef.getModule());
						if (module == null || !module.ui_isVisible())
							throw new ModuleNotFoundException(conditionDef.getModule());
						conditionModuleView = createElementView(module.ui_getIconResource_Normal(), module.ui_getTitleResource());
					} catch (ModuleNotFoundException e) {
						String message = "Module not found: " + e.getModuleId();
					}
					// CONDITION
					if (conditionModuleView != null) {
						try {
							module = RulesEngine.getInstance().getModule(conditionDef.getModule());
							if (module == null || !module.ui_isVisible())
								throw new ModuleNotFoundException(conditionDef.getModule());
							ConditionChecker condition = module.getConditionChecker(conditionDef.getId());
							if (condition == null || !condition.ui_isVisible())
								throw new ComponentNotFoundException(conditionDef.getId());
							conditionView = createElementView(condition.ui_getIconResource_Normal(), condition.ui_getTitleResource());
						} catch (ModuleNotFoundException e) {
							String message = "Module not found: " + e.getModuleId();
						} catch (ComponentNotFoundException e) {
							String message = "Condition checker not found: " + e.getComponentId();
						}
					}
					// Each condition is appended after the trigger pair, in list order, as an
					// adjacent module-then-checker pair.
					if (conditionModuleView != null && conditionView != null) {
						ifContainer.addView(conditionModuleView);
						ifContainer.addView(conditionView);
					}
				}
			}

			// Performer
			List<PerformerDefinition> performersDef = ruleDefinition.getPerformerDefinitions();
			// Performers go to doContainer, in list order, using the same two-step
			// module-then-component resolution.
			if (performersDef != null && performersDef.size() > 0) {
				for (PerformerDefinition performerDef : performersDef) {
					View performerModuleView = null;
					View performerView = null;
					// PERFORMER MODULE
					try {
						module = RulesEngine.getInstance().getModule(performerDef.getModule());
						if (module == null || !module.ui_isVisible())
							throw new ModuleNotFoundException(performerDef.getModule());
						performerModuleView = createElementView(module.ui_getIconResource_Normal(), module.ui_getTitleResource());
					} catch (ModuleNotFoundException e) {
						String message = "Module not found: " + e.getModuleId();
					}
					// PERFORMER
					if (performerModuleView != null) {
						try {
							module = RulesEngine.getInstance().getModule(performerDef.getModule());
							if (module == null || !module.ui_isVisible())
								throw new ModuleNotFoundException(performerDef.getModule());
							Performer performer = module.getPerformer(performerDef.getId());
							// Performer exposes its visibility, icon and title as fields rather
							// than through the ui_ methods used by triggers and conditions.
							if (performer == null || !performer.uiVisible)
								throw new ComponentNotFoundException(performerDef.getId());
							performerView = createElementView(performer.uiIconResourceNormal, performer.uiTitleResource);
						} catch (ModuleNotFoundException e) {
							String message = "Module not found: " + e.getModuleId();
						} catch (ComponentNotFoundException e) {
							String message = "Performer not found: " + e.getComponentId();
						}
					}
					if (performerModuleView != null && performerView != null) {
						doContainer.addView(performerModuleView);
						doContainer.addView(performerView);
					}
				}
			}
		}
	}

	/**
	 * Child 0 is always kept; removal repeats at index 1 until only one child remains, and a
	 * container with zero or one child is left unchanged.
	 */
	private static void removeExtraViews(ViewGroup container) {
		while (container.getChildCount() > 1)
			container.removeViewAt(1);
	}

	/**
	 * When the current module is a PluginModule, the ids are resolved through the Resources of
	 * that plugin's package, because they belong to its resource table. Otherwise they are
	 * resolved against this app. If the package is not found, the stack trace is printed and the
	 * view comes back with no image or text set.
	 */
	private View createElementView(int iconRes, int titleRes) {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View container = inflater.inflate(R.layout.ui_rule_summary_element, null);
		ImageView imageView = (ImageView) container.findViewById(R.id.rule_summary_element_imageview);
		TextView textView = (TextView) container.findViewById(R.id.rule_summary_element_textview);
		if (module instanceof PluginModule) {
			try {
				Resources pluginResources = getContext().getPackageManager().getResourcesForApplication(((PluginModule) module).getPackageName());
				imageView.setImageDrawable(pluginResources.getDrawable(iconRes));
				textView.setText(pluginResources.getString(titleRes));
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		} else {
			imageView.setImageResource(iconRes);
			textView.setText(titleRes);
		}
		return container;
	}

	/**
	 * Carries the id of a trigger, condition checker or performer that is null or not visible;
	 * populate catches it to skip that element.
	 */
	public static class ComponentNotFoundException extends Exception {

		private static final long serialVersionUID = 1L;

		private String componentId;

		public ComponentNotFoundException(String componentId) {
			super("Component not found: " + componentId);
			this.componentId = componentId;
		}

		public String getComponentId() {
			return this.componentId;
		}

	}

	/**
	 * Carries the id of a module that is null or not visible; populate catches it to skip the
	 * element that needs it.
	 */
	public static class ModuleNotFoundException extends Exception {

		private static final long serialVersionUID = 1L;

		private String moduleId;

		public ModuleNotFoundException(String moduleId) {
			super("Module not found: " + moduleId);
			this.moduleId = moduleId;
		}

		public String getModuleId() {
			return this.moduleId;
		}

	}

}
