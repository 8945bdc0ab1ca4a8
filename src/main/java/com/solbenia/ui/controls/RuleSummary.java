/*
 * Draws a rule as horizontal strips of icon-and-title elements: the IF container holds the trigger
 * and then the conditions, and the DO container holds the performers. Each item appears as a
 * module element followed by a component element. Both are looked up through RulesEngine, and a
 * missing or hidden one throws a RuleSummary exception, which populate() logs before skipping that
 * item. setCreationTypeSummary swaps the default scroll layout for a two-tab IF/DO layout, and
 * clearContainer behaves differently for each layout. createElement keeps currentMarks so that
 * only the newest element's mark is visible, and activeModule must be set before each call because
 * it picks where icons and titles are resolved.
 */
package com.solbenia.ui.controls;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.solbenia.R;
import com.solbenia.StyleableAttributes;
import com.solbenia.commons.SolbeniaLog;
import com.solbenia.commons.ui.ObservableHorizontalScrollView;
import com.solbenia.plugin.PluginModule;
import com.solbenia.ruledef.v10.ConditionDefinition;
import com.solbenia.ruledef.v10.PerformerDefinition;
import com.solbenia.ruledef.v10.RuleDefinition;
import com.solbenia.ruledef.v10.TriggerDefinition;
import com.solbenia.sdk.engine.ConditionChecker;
import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.engine.Performer;
import com.solbenia.sdk.engine.RulesEngine;
import com.solbenia.sdk.engine.Trigger;

import java.util.ArrayList;
import java.util.List;

public class RuleSummary extends FrameLayout {

	
	/**
	 * Package-private so that the same-package click listeners and runnables built with this view
	 * can reach it.
	 */
	RuleSummaryListener itemClickListener;
	/**
	 * When true, addIfIcon and addDoIcon add no element and only make the last existing mark
	 * visible again.
	 */
	protected boolean readOnly = false;	
	public TabHost tabHost; 
	private ObservableHorizontalScrollView scrollView;
	ViewGroup ifContainer;
	ViewGroup doContainer;
	private LayoutInflater inflater;
	private RuleDefinition ruleDefinition;
	private View rootView;
	/**
	 * Written by every moduleView/componentView overload and by addModuleIf/addModuleDo, and read
	 * by createElement; addIfIcon and addDoIcon reuse whatever module was set last.
	 */
	private Module activeModule;
	/**
	 * One entry per element ever created, including elements that populate() built but did not
	 * add, and null when an element's layout has no currentMark view.
	 */
	private List<View> currentMarks = new ArrayList<View>();
	private boolean showIf;
	private boolean showDo;
	
	private TabHost.OnTabChangeListener tabChangeListener;
	private float elementHeight;
	private LinearLayout.LayoutParams elementParams;
	
	View lastIfElement;
	View lastDoElement;
	View ifCurrentMark;
	View doCurrentMark;
	View doAddView;
	View ifAddView;
	
	/**
	 * Must come before setRuleDefinition for the DO tab's enabled state to be managed, since that
	 * logic runs only once tabHost exists.
	 */
	public void setCreationTypeSummary (OnTabChangeListener tabChangedListener) {
		this.tabChangeListener = tabChangedListener;
		buildTabs();
	}

	public RuleSummary(Context context) {
        super(context);
        // With null attrs, showIf and showDo keep Java's default of false until showIfOnly or
        // showDoOnly is called.
        readAttributes (null);
        initView();
    }
	

    public RuleSummary(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes (attrs);
        initView();
    }
    
    public RuleSummary(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes (attrs);
        initView();
    }
    
    
    private void readAttributes (AttributeSet attrs) {
    	
    	if (attrs != null) {
	    	TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableAttributes.rule_summary);
	    	// attribute indices within the rule_summary styleable
	    	showIf = a.getBoolean (1, true);
	    	// Index 1 is read for showIf and index 0 for showDo; both default to true when the
	    	// attribute is absent from the XML.
	    	showDo = a.getBoolean (0, true);
	    	a.recycle();
    	}
    	
    	Resources res = getResources();
    	
    	float nameTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, res.getDisplayMetrics());
    	float iconSide = res.getDimension(R.dimen.rulesummary_element_icon_side);
    	float margins = 2 * res.getDimension(R.dimen.rulesummary_element_margin_top);
    	float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, res.getDisplayMetrics());
    	// One element row's height is a 12sp title, the icon side, the top margin counted twice
    	// and 4dp of padding; at density 2 with font scale 1, and with a 48px icon and 4px margin,
    	// that is 24 + 48 + 8 + 8 = 88px.
    	elementHeight = nameTextSize + iconSide + margins + padding;
    	
    	// Shared by every connector view, so connectors have the same height as the elements
    	// around them.
    	elementParams = new LinearLayout.LayoutParams(
    			LayoutParams.WRAP_CONTENT,
    			(int) elementHeight
    			);
    	
    }
    
    public void showIfOnly () {
    	showIf = true;
    	showDo = false;
    }
    
    public void showDoOnly () {
    	showIf = false;
    	showDo = true;
    }
    
    @SuppressLint("InflateParams")
	private void initView () {

    	// The inflater is kept in a field because populate(), the add methods and createElement
    	// all reuse it.
    	inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.view_rule_summary, null);
        
        scrollView = (ObservableHorizontalScrollView) rootView.findViewById(R.id.rule_summary_scrollview);
        ifContainer = (ViewGroup) rootView.findViewById(R.id.rule_summary_if_container);
        doContainer = (ViewGroup) rootView.findViewById(R.id.rule_summary_do_container);
        
        scrollView.setScrollViewListener(new RuleSummaryScrollListener (this));
        
        addView (rootView);
        
    }

    private void buildTabs () {
    	
    	// Removes the layout from initView; ifContainer and doContainer are rebound to the tab
    	// layout below, while scrollView still refers to the removed one.
    	this.removeAllViews();
    	
    	inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	View ruleTabView = inflater.inflate(R.layout.ui_rule_summary_creation_type, null);
    	
    	ifContainer = (ViewGroup) ruleTabView.findViewById(R.id.rule_summary_if_container);
    	doContainer = (ViewGroup) ruleTabView.findViewById(R.id.rule_summary_do_container);
    	
    	tabHost = (TabHost)ruleTabView.findViewById(R.id.ruleSummaryTabhost);
        tabHost.setup();
        
        TabSpec ifTab = tabHost.newTabSpec("IF")
                .setIndicator(createTabView("IF"))
                .setContent (R.id.rule_summary_scrollview_if);
        tabHost.addTab(ifTab);
        
        TabSpec doTab = tabHost.newTabSpec("DO")
                .setIndicator(createTabView("DO"))
                .setContent (R.id.rule_summary_scrollview_do);
        tabHost.addTab(doTab);
        
        tabHost.setCurrentTab(-1);
        // The listener is attached only after both tabs are added, so setting up the tabs does not
        // fire it.
        if (tabChangeListener != null)
        	tabHost.setOnTabChangedListener(tabChangeListener);

        tabHost.getTabWidget().setStripEnabled(false);
        tabHost.getTabWidget().setDividerDrawable(null);
        
        // Each container is fixed to a single element row's height so that the tab content does
        // not grow taller.
        FrameLayout.LayoutParams ifParam = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) elementHeight);
        ifContainer.setLayoutParams(ifParam);
        
        FrameLayout.LayoutParams doParam = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) elementHeight);
		doContainer.setLayoutParams(doParam);
        
        //disable DO tab
		tabHost.getTabWidget().getChildAt(1).setEnabled(false);
		((TextView)tabHost.getTabWidget().getChildAt(1).findViewById(R.id.tab_title)).setTextColor(Color.GRAY);
        
        addView(ruleTabView);
    	
    }
    
    
    private View createTabView(final String text) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ruler2_ifdo_tabs_layout, null);
        TextView tv = (TextView) view.findViewById(R.id.tab_title);
        tv.setText(text);
        return view;
    }
    
    public void setOnItemClickListener(RuleSummaryListener listener) {
    	this.itemClickListener = listener;
    }
    
    /**
     * Called after each layout pass.
     */
    		
    final void onLayoutDone () {
    	
    }
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    	super.onLayout(changed, l, t, r, b);
    	onLayoutDone();
    }

    
    /**
     * Only updates the DO tab; the element strips change only when populate() is called
     * afterwards.
     */
    public void setRuleDefinition (RuleDefinition ruleDefinition) {
    	this.ruleDefinition = ruleDefinition;
        if (tabHost!=null){
        	View doView = tabHost.getTabWidget().getChildAt(1);
        	TextView doTxt = ((TextView)doView.findViewById(R.id.tab_title));
        	if (this.ruleDefinition == null) {
        		doView.setEnabled(false);
        		doTxt.setTextColor(Color.GRAY);
        	}else{
        		doView.setEnabled(true);
        		doTxt.setTextColor(Color.WHITE);
        	}
        }
    }
    
    public void populate() {
    	    	
    	// Both containers are cleared even when ruleDefinition is null, so a null rule leaves
    	// empty strips.
    	clearContainer (ifContainer);
		clearContainer (doContainer);
		
		if (ruleDefinition != null) {
	
			
			
			//populate IF container
			//TRIGGER MODULE
			View moduleViewElement = null;
			try {
				TriggerDefinition trigger = ruleDefinition.getTriggerDefinition();
				// The module view is built first; if it throws, the component lookup below is
				// skipped and the trigger shows nothing.
				moduleViewElement = moduleView (trigger);
				moduleViewElement.setOnClickListener(new TriggerEditClickListener (this, trigger));
			} catch (RuleSummary$ModuleNotFoundException e) {
				SolbeniaLog.error("SDK", "Module not found: " + e.getModuleId());
			}
			
			if (moduleViewElement!=null){
				
				//TRIGGER
				View componentViewElement = null;
				try {
					TriggerDefinition trigger = ruleDefinition.getTriggerDefinition();
					componentViewElement = componentView (trigger);
					componentViewElement.setOnClickListener(new TriggerDeleteClickListener (this, trigger));
				} catch (RuleSummary$ModuleNotFoundException e) {
					SolbeniaLog.error("SDK", "Module not found: " + e.getModuleId());
				} catch (RuleSummary$ComponentNotFoundException e) {
					SolbeniaLog.error("SDK", "Trigger not found: " + e.getComponentId());
				}
				
				if (componentViewElement!=null){
					
					// The trigger's module and component are added only as a pair, so a module
					// never appears without its component.
					ifContainer.addView (moduleViewElement);
					ifContainer.addView (componentViewElement);
					
					// A connector follows the trigger only when at least one condition is going to
					// follow it.
					if (ruleDefinition.getConditionDefinitions() != null && ruleDefinition.getConditionDefinitions().size() > 0){
						//If trigger added and there are conditions, add the connection
						View imageView = inflater.inflate(R.layout.ui_rule_summary_add, null);
						imageView.setLayoutParams(elementParams);
						ifContainer.addView (imageView);
					}

				}
				
			}
				
			//CONDITIONS
			List<ConditionDefinition> conditions = ruleDefinition.getConditionDefinitions();
			if (conditions != null && conditions.size() > 0) {

				for (int i = 0; i < conditions.size(); i++) {
					final ConditionDefinition condition = conditions.get(i);
					
					//CONDITION MODULE
					moduleViewElement = null;
					try {
						moduleViewElement = moduleView (condition);
						moduleViewElement.setOnClickListener(new ConditionEditClickListener (this, condition, i));
					} catch (RuleSummary$ModuleNotFoundException e) {
						SolbeniaLog.error("SDK", "Module not found: " + e.getModuleId());
					}
					
					if (moduleViewElement!=null){
						//CONDITION

						View componentViewElement = null;
						try {
							componentViewElement = componentView (condition);
							componentViewElement.setOnClickListener(new ConditionDeleteClickListener (this, condition, i));
						} catch (RuleSummary$ModuleNotFoundException e) {
							SolbeniaLog.error("SDK", "Module not found: " + e.getModuleId());
						} catch (RuleSummary$ComponentNotFoundException e) {
							SolbeniaLog.error("SDK", "Condition checker not found: " + e.getComponentId());
						}
						if (componentViewElement!=null){
							
							ifContainer.addView (moduleViewElement);
							ifContainer.addView (componentViewElement);
							
							// Connectors go only between conditions: with 3 conditions, i = 0 and
							// 1 get one and i = 2 does not.
							if (i < conditions.size() - 1) {
								View imageView = inflater.inflate(R.layout.ui_rule_summary_add, null);
								imageView.setLayoutParams(elementParams);
								ifContainer.addView (imageView);
							}
						}
						
					}
					
				}

			}

			//populate DO container
			//PERFORMERS

			List<PerformerDefinition> performers = ruleDefinition.getPerformerDefinitions();
			if (performers != null && performers.size() > 0) {

				for (int i = 0; i < performers.size(); i++) {
					final PerformerDefinition performer = performers.get(i);
					
					//PERFORMER MODULE
					moduleViewElement = null;
					try {
						moduleViewElement = moduleView (performer);
						moduleViewElement.setOnClickListener(new PerformerEditClickListener (this, performer, i));
					} catch (RuleSummary$ModuleNotFoundException e) {
						SolbeniaLog.error("SDK", "Module not found: " + e.getModuleId());
					}
					
					if (moduleViewElement!=null){
						//PERFORMER

						View componentViewElement = null;
						try {
							componentViewElement = componentView (performer);
							componentViewElement.setOnClickListener(new PerformerDeleteClickListener (this, performer, i));
						} catch (RuleSummary$ModuleNotFoundException e) {
							SolbeniaLog.error("SDK", "Module not found: " + e.getModuleId());
						} catch (RuleSummary$ComponentNotFoundException e) {
							SolbeniaLog.error("SDK", "Performer not found: " + e.getComponentId());
						}
						
						if (componentViewElement!=null){
							
							doContainer.addView(moduleViewElement);
							doContainer.addView(componentViewElement);
									
							if (i < performers.size() - 1) {
								View imageView = inflater.inflate(R.layout.ui_rule_summary_add, null);
								imageView.setLayoutParams(elementParams);
								doContainer.addView(imageView);
							}
						}
					}
								
				}				
				
			}
			
			if(!showIf){

				// The local variable hides the field; findViewById searches this view's own
				// hierarchy.
				View ifContainer = findViewById(R.id.rule_summary_if_container);
				ifContainer.setVisibility(GONE);
				
				View doImg = findViewById(R.id.icon_do);
				doImg.setVisibility(GONE);
			}
			
			if (!showDo) {

				View doContainer = findViewById(R.id.rule_summary_do_container);
				doContainer.setVisibility(GONE);
				
				View ifImg = findViewById(R.id.icon_if);
				ifImg.setVisibility(GONE);
			}

		}

    }
    
    /**
     * The newest mark is shown again right after createElement hid the older ones, so only this
     * element's mark is visible.
     */
    public void addModuleIf(Module module) {
    	int iconId = module.ui_getIconResource_Normal();
    	int titleId = module.ui_getTitleResource();
    	
    	activeModule = module;
    	lastIfElement = createElement (iconId, titleId);
    	
    	View currentMark = currentMarks.get(currentMarks.size() - 1);
		if (currentMark != null) {
			currentMark.setVisibility(View.VISIBLE);
		}
		
		// A connector is placed only between elements: an empty container gets just the element,
		// and a non-empty one gets a connector first.
		if(ifContainer.getChildCount() > 0) {
			
			ifAddView = inflater.inflate(R.layout.ui_rule_summary_add, null);
			ifAddView.setLayoutParams(elementParams);
			ifContainer.addView(ifAddView);
			
		}
    	
		ifContainer.addView(lastIfElement);
		
		// Clearing the other side's last element leaves only the side just added with a non-null
		// last element.
		lastDoElement = null;
    	
    }
    
    public void addModuleDo(Module module) {
    	int iconId = module.ui_getIconResource_Normal();
    	int titleId = module.ui_getTitleResource();
    	
    	activeModule = module;
    	lastDoElement = createElement (iconId, titleId);
    	
    	View currentMark = currentMarks.get(currentMarks.size() - 1);
		if (currentMark != null) {
			currentMark.setVisibility(View.VISIBLE);
		}
		
		if(doContainer.getChildCount() > 0) {
			
			doAddView = inflater.inflate(R.layout.ui_rule_summary_add, null);
			doAddView.setLayoutParams(elementParams);
			doContainer.addView(doAddView);
			
		}
    	
		doContainer.addView(lastDoElement);
		
		lastIfElement = null;
    	
    }
    
    public void addIfIcon(int iconId, int titleId) {
    	
    	// Read before the readOnly check because the read-only branch needs it; in the other
    	// branch it is read again after createElement has added a new mark.
    	View lastMark =  currentMarks.get(currentMarks.size() - 1);
    	if (!readOnly){
    		ifCurrentMark = createElement (iconId, titleId);
			
			View currentMark = currentMarks.get(currentMarks.size() - 1);
			if (currentMark != null) {
				currentMark.setVisibility(View.VISIBLE);
			}
			ifContainer.addView(ifCurrentMark);
			//reset do
			doCurrentMark = null;
    	}else{
    		lastMark.setVisibility(View.VISIBLE);
    	}
    	
    }

    public void addDoIcon(int iconId, int titleId) {
    	
    	View lastMark =  currentMarks.get(currentMarks.size() - 1);
    	if (!readOnly){
			doCurrentMark = createElement (iconId, titleId);
			View currentMark = currentMarks.get(currentMarks.size() - 1);
			if (currentMark != null) {
				currentMark.setVisibility(View.VISIBLE);
			}
			doContainer.addView(doCurrentMark);
			//reset if
    		ifCurrentMark = null;
    	}else{
    		lastMark.setVisibility(View.VISIBLE);
    	}
    	
    }

    /**
     * Both refresh hooks post to the UI thread, so they may be called from any thread, but the
     * context must be an Activity for the cast to work.
     */
    public void onStartRefresh() {
		((Activity)getContext()).runOnUiThread(new RemoveEditViewsRunnable (this));
    }
	
    public void onStopRefresh() {
		((Activity)getContext()).runOnUiThread(new RemoveViewsRunnable (this));
    }
    
    
    private void clearContainer (ViewGroup container){

    	// The default layout keeps each container's first child and drops the rest (five children
    	// leave one), while the tab layout empties the container completely.
    	if (tabHost == null)
	    	while (container.getChildCount() > 1) {
	    		container.removeViewAt(1);
	    	}
		else
			container.removeAllViews();
    	
    }
    
    private View moduleView (final TriggerDefinition trigger) throws RuleSummary$ModuleNotFoundException {
		
		int iconId;
		int titleId;
		
		RulesEngine rulesEngine = RulesEngine.getRulesEngine();
		// The three moduleView overloads differ only in the definition type; a null or invisible
		// module throws with the module id.
		Module module = rulesEngine.getActiveModule(trigger.getModule());
		activeModule = module;
		
		if(module != null && module.ui_isVisible()) {
			iconId = module.ui_getIconResource_Normal();
			titleId = module.ui_getTitleResource();
		}else{
			throw new RuleSummary$ModuleNotFoundException (trigger.getModule());
		}
		
		return createElement (iconId, titleId);
	
    }
    
    
    private View moduleView (final ConditionDefinition condition) throws RuleSummary$ModuleNotFoundException {
		
		int iconId;
		int titleId;
		
		RulesEngine rulesEngine = RulesEngine.getRulesEngine();
		Module module = rulesEngine.getActiveModule(condition.getModule());
		activeModule = module;
		
		if (module != null && module.ui_isVisible()) {
			iconId = module.ui_getIconResource_Normal();
			titleId = module.ui_getTitleResource();
		}else{
			throw new RuleSummary$ModuleNotFoundException (condition.getModule());
		}
	
		return createElement (iconId, titleId);
    }
    
    
    private View moduleView (final PerformerDefinition performer) throws RuleSummary$ModuleNotFoundException {
		
		int iconId;
		int titleId;
		
		RulesEngine rulesEngine = RulesEngine.getRulesEngine();
		Module module = rulesEngine.getActiveModule(performer.getModule());
		activeModule = module;
		
		if (module != null && module.ui_isVisible()) {
			iconId = module.ui_getIconResource_Normal();
			titleId = module.ui_getTitleResource();
		}else{
			throw new RuleSummary$ModuleNotFoundException (performer.getModule());
		}
	
		return createElement (iconId, titleId);	
    }
    
    
    private View componentView (final TriggerDefinition trigger) throws RuleSummary$ComponentNotFoundException, RuleSummary$ModuleNotFoundException {
	
		RulesEngine rulesEngine = RulesEngine.getRulesEngine();
		Module module = rulesEngine.getActiveModule(trigger.getModule());
		// The module is looked up again here rather than reused, so this method also works on its
		// own.
		activeModule = module;
		
		if (module != null && module.ui_isVisible()) {

		} else {
			throw new RuleSummary$ModuleNotFoundException (trigger.getModule());
		}
		
		// The component is found by the definition's id within the module; a null or invisible one
		// throws with that id, not the module id.
		Trigger triggerComponent = module.getTrigger(trigger.getId());
		if(triggerComponent != null && triggerComponent.ui_isVisible()) {
		} else {
			throw new RuleSummary$ComponentNotFoundException (trigger.getId());
		}
		
		int iconId = triggerComponent.ui_getIconResource_Normal();
		int titleId = triggerComponent.ui_getTitleResource();
		
		return createElement (iconId, titleId);
	
    }

    private View componentView (final PerformerDefinition performer) throws RuleSummary$ComponentNotFoundException, RuleSummary$ModuleNotFoundException {
	
		RulesEngine rulesEngine = RulesEngine.getRulesEngine();
		Module module = rulesEngine.getActiveModule(performer.getModule());
		activeModule = module;
		
		if(module != null && module.ui_isVisible()) {
			
		} else {
			throw new RuleSummary$ModuleNotFoundException (performer.getModule());
		}
		
		Performer performerComponent = module.getPerformer(performer.getId());
		if(performerComponent != null && performerComponent.ui_isVisible()) {
		} else {
			throw new RuleSummary$ComponentNotFoundException (performer.getId());
		}
		
		int iconId = performerComponent.ui_getIconResource_Normal();
		int titleId = performerComponent.ui_getTitleResource();
		
		return createElement (iconId, titleId);
	
    }
    
    private View componentView (final ConditionDefinition condition) throws RuleSummary$ComponentNotFoundException, RuleSummary$ModuleNotFoundException {
	
		RulesEngine rulesEngine = RulesEngine.getRulesEngine();
		Module module = rulesEngine.getActiveModule(condition.getModule());
		activeModule = module;
		
		if(module != null && module.ui_isVisible()) {
			
		} else {
			throw new RuleSummary$ModuleNotFoundException (condition.getModule());
		}
		
		ConditionChecker conditionComponent = module.getConditionChecker(condition.getId());
		if(conditionComponent != null && conditionComponent.ui_isVisible()) {
		} else {
			throw new RuleSummary$ComponentNotFoundException (condition.getId());
		}
		
		int iconId = conditionComponent.ui_getIconResource_Normal();
		int titleId = conditionComponent.ui_getTitleResource();
		
		return createElement (iconId, titleId);
	
    }
    
    
    /**
     * Inflates one icon-and-title element and records its mark, hiding the previous mark so that
     * at most one older mark is left visible.
     */
    private View createElement (int iconId, int titleId) {
    	
    	View element = inflater.inflate(R.layout.ui_rule_summary_element, null);
		ImageView ruleImageView = (ImageView)element.findViewById(R.id.rule_summary_element_imageview);
		TextView ruleTextView = (TextView)element.findViewById(R.id.rule_summary_element_textview);
		
		if (currentMarks.size() > 0) {
			View currentMark = currentMarks.get(currentMarks.size() - 1);
			if (currentMark != null) {
				// INVISIBLE rather than GONE, so a hidden mark keeps its space and elements do not
				// shift.
				currentMark.setVisibility(View.INVISIBLE);
			}
		}
		currentMarks.add (element.findViewById(R.id.currentMark));

		// A plugin's resource ids belong to its own package, so they are resolved through that
		// package's Resources instead of this app's.
		if (activeModule instanceof PluginModule) {
			
			android.content.pm.PackageManager pm = getContext().getPackageManager();
			try {
				PluginModule pluginModule = (PluginModule) activeModule;
				Resources resources = pm.getResourcesForApplication(
						pluginModule.getTargetPackage()
						);
				ruleImageView.setImageDrawable(resources.getDrawable(iconId));
				// A title id of 0 is not a valid resource id and means the element shows no text.
				if (titleId != 0)
					ruleTextView.setText(resources.getString(titleId));
			} catch (PackageManager.NameNotFoundException e) {
				// If the plugin package cannot be found, the element is still returned, with no
				// icon and no title.
				e.printStackTrace();
			}			
			
		} else {
			ruleImageView.setImageResource(iconId);
			if (titleId != 0)
				ruleTextView.setText(titleId);
		}
		
		
		return element;
    	
    }
    	
}
