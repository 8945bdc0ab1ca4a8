/*
 * Drives the save step of the rule editor. It inflates the save screen, turns the shared draft
 * into a rule definition, and keeps the save button, tag list and sharing panel in step with the
 * draft's title, tags and synchronization value. Listener objects created in onEnable call back
 * into these methods, and every refresh reads the draft held in the shared state. Saving writes a
 * stored rule through the rule manager, starts it in the rules engine and plays the exit
 * animation, whose end runnable receives the saved rule. Subclasses decide what a confirm or a
 * cancel does.
 */
package com.solbenia.ui.ruler2;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.solbenia.SolbeniaApplication;
import com.solbenia.DemoMode;
import com.solbenia.R;
import com.solbenia.analytics.Analytics;
import com.solbenia.engine.RuleException;
import com.solbenia.engine.RulesEngine;
import com.solbenia.rest.RestClient;
import com.solbenia.ruledef.v10.RequiredModule;
import com.solbenia.ruledef.v10.RuleDefinition;
import com.solbenia.storage.UserSettings;
import com.solbenia.storage.rule.RuleRepository;
import com.solbenia.storage.rule.RuleStorageException;
import com.solbenia.storage.rule.StoredRule;
import com.solbenia.sync.rules.SyncPolicy;
import com.solbenia.sync.rules.SyncPolicySwitch;
import com.solbenia.ui.Alerts;
import com.solbenia.ui.RuleSummary;
import com.solbenia.ui.TagListLoader;
import com.solbenia.ui.TagSelector;
import com.solbenia.util.RuleManager;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Subclasses supply onOperationConfirmed and onOperationCancelled. Everything else, from layout
 * binding to persistence, is handled here.
 */
abstract class SaveRuleHandler extends RulerHandler {
	
	private static final long serialVersionUID = 1L;

	/**
	 * These view references are transient, so they are not serialized with the handler. onEnable
	 * assigns them again from a freshly inflated layout.
	 */
	private transient ViewGroup rootView;
	private transient EditText titleField;
	private transient RuleSummary ruleSummary;
	private transient ViewGroup tagGroup;
	private transient Button addTagButton;
	private transient Button saveButton;
	private transient Button featuredButton;
	private transient Button bundleButton;
	private transient ImageView publishPolicyIcon;
	private transient LinearLayout sharingOptionsPanel;	
	private transient TagSelector tagPicker;
	/**
	 * Package-private rather than private, so other classes in this package can reach the
	 * suggestion loader.
	 */
	transient TagListLoader tagSuggestions;
	
	/**
	 * Chosen in onStart and passed as the category of each event that updateSharingOptions sends.
	 */
	String aEventCategory; // GA event category for this visit (not transient)	
	
	/**
	 * Starts at 0 and becomes 1 in onStart. It becomes 2 once a back press has started the exit
	 * animation. Only phase 1 lets onBackPressed consume the press.
	 */
	private int phase;
	
	/**
	 * Built from the draft in onEnable. It stays null when that conversion throws, and a null
	 * value keeps the save button hidden.
	 */
	transient RuleDefinition ruleDefinition;

	/**
	 * Reads three localized titles and the featured category from the given view. It wraps the
	 * current definition in a disabled StoredRule with fixed id and title values and hands it to
	 * RestClient. Tags and synchronization come from the draft.
	 */
	void uploadFeatured(View view, Context context) {
		String titleEn = ((EditText)view.findViewById(R.id.ruler2_title_en)).getText().toString();
		String titleEs = ((EditText)view.findViewById(R.id.ruler2_title_es)).getText().toString();
		String titleIt = ((EditText)view.findViewById(R.id.ruler2_title_it)).getText().toString();
		String category = ((Spinner)view.findViewById(R.id.spinner_featured_category)).getSelectedItem().toString();
		HashMap<String, String> titles = new HashMap<>();
		titles.put("en", titleEn);
		titles.put("es", titleEs);
		titles.put("it", titleIt);
		// The progress dialog is shown before the request starts and is passed to the callback
		// together with this handler.
		ProgressDialog dialog = ProgressDialog.show(context, "", "Uploading featured rule...");
		// This clears the shared definition itself, not a copy. The description copied on the next
		// lines is therefore empty, and the summary's definition object is changed too.
		ruleDefinition.setTitle("");
		ruleDefinition.setDescription("");
		StoredRule rule = new StoredRule();
		rule.setDefinition(ruleDefinition);
		rule.setDescription(ruleDefinition.getDescription());
		rule.setEnabled(false);
		rule.setRuleId("imp");
		rule.setTitle("111");
		rule.setTags(state.draft.tags);
		rule.setSynchronization(state.draft.synchronization);
		RestClient.uploadFeaturedRule(context, rule, category, titles,
				new FeaturedUploadCallback(this, dialog, context));
	}

	/**
	 * Follows the same steps as uploadFeatured, but reads the suggested-category spinner and calls
	 * the category upload. The flag is passed to RestClient unchanged.
	 */
	void uploadToCategory(View view, Context context, boolean flag) {
		String titleEn = ((EditText)view.findViewById(R.id.ruler2_title_en)).getText().toString();
		String titleEs = ((EditText)view.findViewById(R.id.ruler2_title_es)).getText().toString();
		String titleIt = ((EditText)view.findViewById(R.id.ruler2_title_it)).getText().toString();
		String category = ((Spinner)view.findViewById(R.id.spinner_suggested_category)).getSelectedItem().toString();
		HashMap<String, String> titles = new HashMap<>();
		titles.put("en", titleEn);
		titles.put("es", titleEs);
		titles.put("it", titleIt);
		ProgressDialog dialog = ProgressDialog.show(context, "", "Uploading to " + category + "...");
		ruleDefinition.setTitle("");
		ruleDefinition.setDescription("");
		StoredRule rule = new StoredRule();
		rule.setDefinition(ruleDefinition);
		rule.setDescription(ruleDefinition.getDescription());
		rule.setEnabled(false);
		rule.setRuleId("imp");
		rule.setTitle("111");
		rule.setTags(state.draft.tags);
		rule.setSynchronization(state.draft.synchronization);
		RestClient.uploadCategoryRule(context, rule, category, titles,
				new CategoryUploadCallback(this, dialog, context), flag);
	}

	/**
	 * Advances the draft's synchronization value to the policy SyncPolicySwitch.next returns. It
	 * then refreshes the sharing panel, which can clear tags and recompute the save button, and
	 * records an analytics view.
	 */
	void togglePublishPolicy() {
		SyncPolicy currentPolicy = SyncPolicy.fromValue(state.draft.synchronization);
		SyncPolicySwitch.getInstance();
		SyncPolicy nextPolicy = SyncPolicySwitch.next(currentPolicy);
		state.draft.synchronization = nextPolicy.getValue();
		updateSharingOptions();
		Analytics.getInstance();
		String viewName = SolbeniaApplication.getInstance().getString(R.string.ga_view_newatooma_tag_private_public);
		EasyTracker.getTracker().sendView(viewName);
	}

	/**
	 * Takes one of three paths. With no stored rule, it saves a new disabled record under the
	 * definition's own id. If the stored rule has the same structure, it updates that record in
	 * place and keeps its id. Otherwise it saves a replacement under a new UUID. A failed save
	 * shows an alert and returns before any animation; every other path reaches the enable block
	 * below.
	 */
	void saveRule() {
		// The title comes from the draft. The description is always saved as empty.
		ruleDefinition.setTitle(state.draft.title);
		ruleDefinition.setDescription("");
		Date now = new Date();
		String creator = UserSettings.getInstance().getValue("id", state.activity);
		StoredRule storedRule = state.storedRule;
		if (storedRule != null) {
			RuleDefinition originalRule = null;
			// If the stored definition cannot be loaded, originalRule stays null and the replace
			// path below is taken.
			try {
				originalRule = storedRule.getDefinition(state.activity);
			} catch (RuleStorageException e) {
				String message = "error while getting rule " + storedRule.getRuleId();
			}
			if (originalRule != null && originalRule.hasSameStructure(ruleDefinition)) {
				// Same structure: update the existing rule in place
				storedRule.setCreationDate(now);
				storedRule.setCreator(creator);
				storedRule.setDefinition(ruleDefinition);
				storedRule.setDescription(ruleDefinition.getDescription());
				storedRule.setTitle(ruleDefinition.getTitle());
				storedRule.setTags(state.draft.tags);
				// On the in-place path, the draft's synchronization value is not copied. Only demo
				// mode changes the stored value here.
				if (DemoMode.getInstance().isEnabled()) {
					storedRule.setSynchronization(SyncPolicy.DEMO.getValue());
				}
				if (!RuleManager.getInstance().saveRule(state.activity, storedRule, true)) {
					Alerts.showMessage(state.activity, "Error",
							"Sorry, the rule cannot be saved due to an internal error. Try again.");
					return;
				}
				// The id is unchanged, so stopping and starting under the same id makes the engine
				// run the edited definition. A start failure here is caught and execution
				// continues.
				if (storedRule.isEnabled()) {
					RulesEngine engine = RulesEngine.getInstance();
					engine.stopRule(ruleDefinition.getId());
					try {
						engine.startRule(ruleDefinition);
					} catch (RuleException e) {
						String message = "error while starting rule " + ruleDefinition.getId();
					}
				}
			} else {
				// Structure changed: replace the old rule with a new one
				String oldId = ruleDefinition.getId();
				// The replacement inherits the enabled flag of the rule it replaces.
				boolean enabled = storedRule.isEnabled();
				ruleDefinition.setId(UUID.randomUUID().toString());
				StoredRule newRule = new StoredRule();
				newRule.setCreationDate(now);
				newRule.setCreator(creator);
				newRule.setDefinition(ruleDefinition);
				newRule.setDescription(ruleDefinition.getDescription());
				newRule.setEnabled(enabled);
				newRule.setRuleId(ruleDefinition.getId());
				newRule.setTitle(ruleDefinition.getTitle());
				newRule.setTags(state.draft.tags);
				newRule.setSynchronization(state.draft.synchronization);
				if (DemoMode.getInstance().isEnabled()) {
					newRule.setSynchronization(SyncPolicy.DEMO.getValue());
				}
				// The old entry is deleted only after the replacement is saved under the new UUID.
				if (!RuleManager.getInstance().saveRule(state.activity, newRule, true)) {
					Alerts.showMessage(state.activity, "Error",
							"Sorry, the rule cannot be saved due to an internal error. Try again.");
					return;
				}
				// The return value of deleteRule is not checked.
				RuleManager.getInstance().deleteRule(state.activity, storedRule);
				if (enabled) {
					RulesEngine engine = RulesEngine.getInstance();
					engine.stopRule(oldId);
					try {
						engine.startRule(ruleDefinition);
					} catch (RuleException e) {
						String message = "error while starting rule " + ruleDefinition.getId();
					}
				}
				// Rebinding to the replacement makes the enable block work on the record that now
				// exists in storage.
				storedRule = newRule;
			}
		} else {
			// A brand-new rule is first saved disabled. The enable block below then switches it
			// on.
			storedRule = new StoredRule();
			storedRule.setCreationDate(now);
			storedRule.setCreator(creator);
			storedRule.setDefinition(ruleDefinition);
			storedRule.setDescription(ruleDefinition.getDescription());
			storedRule.setEnabled(false);
			storedRule.setRuleId(ruleDefinition.getId());
			storedRule.setTitle(ruleDefinition.getTitle());
			storedRule.setTags(state.draft.tags);
			storedRule.setSynchronization(state.draft.synchronization);
			if (DemoMode.getInstance().isEnabled()) {
				storedRule.setSynchronization(SyncPolicy.DEMO.getValue());
			}
			if (!RuleManager.getInstance().saveRule(state.activity, storedRule, true)) {
				Alerts.showMessage(state.activity, "Error",
						"Sorry, the rule cannot be saved due to an internal error. Try again.");
				return;
			}
		}
		
		// Enable the saved rule
		RuleManager ruleManager = RuleManager.getInstance();
		Ruler2Activity activity = state.activity;
		RulesEngine engine = RulesEngine.getInstance();
		RuleRepository repository = new RuleRepository(activity);
		// A rule that is already enabled is stopped first, so the start below begins from a
		// stopped rule. On the in-place path this is a second restart.
		if (storedRule.isEnabled()) {
			storedRule.setEnabled(false);
			engine.stopRule(storedRule.getRuleId());
		}
		storedRule.setEnabled(true);
		// Each failure inside this labelled block shows an error, resets the in-memory enabled
		// flag and breaks out. The exit animation still runs afterwards, with the same storedRule.
		enableRule: {
			RuleDefinition definition;
			try {
				// The definition is reloaded through the stored rule rather than taken from
				// ruleDefinition, so the engine runs what storage returns.
				definition = storedRule.getDefinition(activity);
			} catch (RuleStorageException e) {
				String message = "unable to load rule definition " + storedRule.getRuleId();
				Alerts.showError(activity, R.string.rule_error_cant_load);
				storedRule.setEnabled(false);
				break enableRule;
			}
			try {
				engine.startRule(definition);
			} catch (RuleException e) {
				String message = "unable to start rule " + storedRule.getRuleId();
				Alerts.showError(activity, R.string.rule_error_cant_enable);
				storedRule.setEnabled(false);
				break enableRule;
			}
			try {
				// The store happens after the engine start. On failure the rule is stopped again,
				// so the engine does not run a rule whose enabled state was not stored.
				repository.store(storedRule);
			} catch (RuleStorageException e) {
				String message = "unable to store rule " + storedRule.getRuleId();
				Alerts.showError(activity, R.string.rule_error_cant_enable);
				engine.stopRule(storedRule.getRuleId());
				storedRule.setEnabled(false);
				break enableRule;
			}
			// The enabled hook, the listener and the state notification run only when load, start
			// and store all succeeded.
			RuleManager.onRuleEnabled(activity, storedRule);
			if (ruleManager.listener != null) {
				ruleManager.listener.onRulesChanged();
			}
			ruleManager.notifyRuleState(activity, storedRule.isEnabled());
		}
		runAnimation(R.anim.ui_ruler2_widgets_out, new SaveAnimationEndRunnable(this, storedRule));
	}

	/**
	 * Builds a map from a fixed prefix plus each module's index, 0 to size minus 1, to that
	 * module's id. A storage failure prints the stack trace, and the map stays empty.
	 */
	void collectRequiredModules(Context context, StoredRule rule) {
		Map<String, Object> modules = new HashMap<>();
		try {
			List requiredModules = rule.getDefinition(context).getRequiredModules();
			for (int i = 0; i < requiredModules.size(); i++) {
				modules.put("Modulo richiesto " + i, ((RequiredModule)requiredModules.get(i)).getId());
			}
		} catch (RuleStorageException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Inflates and binds the save layout and shows the featured and bundle buttons when RestClient
	 * allows. It builds the definition from the draft, and populates the summary and sharing panel
	 * only when that succeeds. Finally it fills the title, wires listeners that share the draft's
	 * tag list, and draws the tags.
	 */
	@Override
	protected void onEnable() {
		LayoutInflater li = state.activity.getLayoutInflater();
    	rootView = (ViewGroup)li.inflate(R.layout.ui_ruler2_save, null);
    	titleField = (EditText)rootView.findViewById(R.id.ruler2_title);
    	ruleSummary = (RuleSummary)rootView.findViewById(R.id.ruler2_rule_summary);    	
    	tagGroup = (ViewGroup)rootView.findViewById(R.id.ruler2_tag_group);
    	addTagButton = (Button)rootView.findViewById(R.id.ruler2_tag);
    	saveButton = (Button)rootView.findViewById(R.id.ruler2_save);
    	featuredButton = (Button)rootView.findViewById(R.id.ruler2_featured);
    	bundleButton = (Button)rootView.findViewById(R.id.ruler2_bundle);
    	
    	sharingOptionsPanel = (LinearLayout)rootView.findViewById(R.id.pnl_sharing_options); 
    	publishPolicyIcon = (ImageView)rootView.findViewById(R.id.ruler2_publish_policy);
    	
		// When featured uploads are not enabled, both buttons keep the visibility the layout gives
		// them.
		if (RestClient.isFeaturedEnabled(rootView.getContext())) {
			featuredButton.setVisibility(View.VISIBLE);
			bundleButton.setVisibility(View.VISIBLE);
		} 
		
		featuredButton.setOnClickListener(new FeaturedClickListener(this)); 		
		bundleButton.setOnClickListener(new BundleClickListener(this));
		
    	// Any exception from the conversion is caught, not only rule errors.
    	try {
			ruleDefinition = state.draft.toDefinition();
		} catch (Exception e) {
			ruleDefinition = null;
			// ruleDefinition is null at this point, so updateSaveButton hides the button.
			updateSaveButton();
		}
    	if (ruleDefinition!=null) {
        	ruleSummary.setRuleDefinition(ruleDefinition);
    		ruleSummary.populate();
    		
			// Save and sharing options

			updateSaveButton();

			updateSharingOptions();
    	}
    	
    	// A null title becomes empty, and surrounding spaces are trimmed before display.
    	String title = state.draft.title;
    	if (title == null) title = "";
    	title = title.trim();    	
    	titleField.setText(title);

		publishPolicyIcon.setOnClickListener(new PublishPolicyClickListener(this));
    	
    	// The watcher is added after setText, so filling in the initial title does not trigger it.
    	titleField.addTextChangedListener(new TitleTextWatcher(this));
    	    	
		tagPicker = new TagSelector(state.draft.tags, 
				new TagSelectorListener(this));
		
		tagSuggestions = new TagListLoader(state.draft.tags,
				new TagSuggestionListener(this));    	
		
		addTagButton.setOnClickListener(new AddTagClickListener(this));
    	saveButton.setOnClickListener(new SaveClickListener(this));
    	
    	refreshTags();	
	}
	
	protected abstract void onOperationConfirmed(StoredRule storedRule);
	
	protected abstract void onOperationCancelled();

	/**
	 * Detaches the view from the shared state. The inflated views remain referenced by the fields.
	 */
	@Override
	protected void onDisable() {
		state.setView(null);
	}

	/**
	 * Attaches the view and plays the entry animation. When Analytics has the FIRST_TIME flag, it
	 * picks the return-visitor event category; otherwise it picks the new-visitor category.
	 */
	@Override
	protected void onStart() {
		phase = 1;
		state.setView(rootView);
		runAnimation(R.anim.ui_ruler2_widgets_in, null);
		if(Analytics.getInstance().hasFlag("FIRST_TIME")){
			aEventCategory = SolbeniaApplication.getInstance().getString(R.string.ga_eventcat_return_visitor);
		}else{
			aEventCategory = SolbeniaApplication.getInstance().getString(R.string.ga_eventcat_new_visitor);
		}
	}
	
	/**
	 * Only the first back press after onStart is consumed: it sets phase 2 and plays the exit
	 * animation. Later presses, or presses before onStart, return false so the caller handles
	 * them.
	 */
	@Override
	protected boolean onBackPressed() {
		boolean intercepted = true;
		if (phase == 1) {
			phase = 2;
			runAnimation(R.anim.ui_ruler2_widgets_out, 
					new BackAnimationEndRunnable(this));
		} else {
			intercepted = false;
		}
		return intercepted;
	}

	@Override
	protected void render(Canvas canvas) {
		state.draw(canvas);
	}
	
	/**
	 * The root view is made visible before animating, so the entry animation is seen even after a
	 * view was hidden. onEnd may be null.
	 */
	final void runAnimation(int id, Runnable onEnd) {
		rootView.setVisibility(View.VISIBLE);
		Animation a = AnimationUtils.loadAnimation(state.activity, id);
		a.setAnimationListener(new AnimationEndListener(this, onEnd));		
		rootView.startAnimation(a);
	}
	
	/**
	 * The save button is hidden, not only disabled, unless the title is longer than three
	 * characters and a definition exists. A public policy also needs at least one tag. For
	 * example, "Home" (4 characters) passes and "Car" (3) fails. The title is not trimmed here, so
	 * spaces count.
	 */
	final void updateSaveButton() {    	
    	boolean enabled;
    	
    	String title = state.draft.title;
    	
    	if (title == null) title = "";

		if(SyncPolicy.fromValue(state.draft.synchronization).isPublic()){
	    	enabled = title.length() > 3 && 
	    			state.draft.tags.size() > 0 &&
	    			ruleDefinition != null;
		}else{
			enabled = title.length() > 3 && ruleDefinition != null;
		}
		
		saveButton.setEnabled(enabled);
		saveButton.setVisibility( enabled ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * Rebuilds the tag chips from scratch on each call, so the display always matches the draft's
	 * current list.
	 */
	final void refreshTags() {
		LayoutInflater li = state.activity.getLayoutInflater();
    	tagGroup.removeAllViews();
		for (String tag : state.draft.tags) {		
			View tagUi = li.inflate(R.layout.ui_ruler2_tag, null);
			TextView tagLabel = (TextView)tagUi.findViewById(R.id.ruler2_tag);
			tagLabel.setText(tag);
			tagGroup.addView(tagUi);
		}
	}
	
	/**
	 * In demo mode it only hides the policy icon. Otherwise the sharing panel appears for a new
	 * rule or a structural change, and the icon, the add-tag button and the tag list follow the
	 * policy. An analytics event is sent on every visible refresh. The save button and tags are
	 * always refreshed at the end.
	 */
	final void updateSharingOptions() {

		if (!DemoMode.getInstance().isEnabled()) {
    		
    		SyncPolicy currentPolicy = SyncPolicy.fromValue(state.draft.synchronization);
    		
    		RuleDefinition originalRule = null;
    		
    		try {
    			if (this.state.storedRule != null) {
    				originalRule = this.state.storedRule.getDefinition(state.activity);
    			}
    		} catch (RuleStorageException e) {
    			e.printStackTrace();
    		}
    		
    		// For example, retitling a stored rule without changing its structure gives false, so
    		// the panel is hidden.
    		boolean differences = originalRule== null || !this.ruleDefinition.hasSameStructure(originalRule);

    		if(differences){
	    		sharingOptionsPanel.setVisibility(View.VISIBLE);
	    		
	    		if (currentPolicy.isPublic()){
					Analytics.getInstance().sendEvent(aEventCategory, SolbeniaApplication.getInstance().getString(R.string.ga_event_new_solbenia_putpublic));

					publishPolicyIcon.setImageResource(R.drawable.rule_publish_policy_public);			
					addTagButton.setVisibility(View.VISIBLE);
					
	    		} else {
					Analytics.getInstance().sendEvent(aEventCategory, SolbeniaApplication.getInstance().getString(R.string.ga_event_new_solbenia_putprivate));
					publishPolicyIcon.setImageResource(R.drawable.rule_publish_policy_private);    	
					addTagButton.setVisibility(View.GONE);
					
	    			// Switching to private empties the draft's tags. The refreshTags call at the
	    			// end then redraws an empty group.
	    			if (state.draft.tags != null) state.draft.tags.clear();
	    		}	    		
    		} else {
    			sharingOptionsPanel.setVisibility(View.GONE);
    		}
		} else {
			publishPolicyIcon.setVisibility(View.INVISIBLE);
		}
		updateSaveButton();
		refreshTags();
	}
}
