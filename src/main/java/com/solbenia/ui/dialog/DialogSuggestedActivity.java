/*
 * Shows one suggested rule and lets the user accept it, accept it without enabling, or reject it.
 * onCreate restores the rule, title and description from saved state or else from the launching
 * intent, decodes the rule content into a RuleSummary, and attaches the accordion and button
 * listeners; onSaveInstanceState writes the same three keys back. The accept listener posts to the
 * server, and once its callback succeeds it calls acceptSuggestedRule, which builds a StoredRule
 * and hands it to the sync manager. The activateOnAccept flag carries the button choice from the
 * click to that later call.
 */
package com.solbenia.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solbenia.R;
import com.solbenia.rest.model.SuggestedRule;
import com.solbenia.ruledef.v10.RuleDefinition;
import com.solbenia.notification.RuleSync;
import com.solbenia.notification.RuleUtils;
import com.solbenia.sdk.Solbenia;
import com.solbenia.sdk.storage.rule.StoredRule;
import com.solbenia.sdk.sync.SyncEvent;
import com.solbenia.sdk.sync.SyncManager;
import com.solbenia.sync.AccountHelper;
import com.solbenia.ui.controls.RuleSummary;

public class DialogSuggestedActivity extends Activity {
	
	private String suggestedTitle;
    private String suggestedDescription;
	/**
	 * Package-visible so the accept and reject listeners can read its id.
	 */
	SuggestedRule suggestedRule;
	
	View itemContent;
	/**
	 * True while the accordion content is hidden; AccordionClickListener reads and writes it.
	 */
	boolean contentCollapsed = true;
	ImageButton accordionButton;
	private View rejectButton;
	private View acceptButton;
	private View acceptNotActivateButton;
	/**
	 * Each accept button sets this just before posting, and only acceptSuggestedRule reads it,
	 * after the server replies.
	 */
	boolean activateOnAccept = true;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_custom_suggested_dialog);
		
		// Saved state takes priority over the intent, so a recreated activity keeps the values
		// that onSaveInstanceState wrote under the same keys.
		if(savedInstanceState != null){
			suggestedRule = (SuggestedRule) savedInstanceState.getSerializable("suggestedrules");
			suggestedTitle = savedInstanceState.getString("suggested_title");
			suggestedDescription = savedInstanceState.getString("suggested_description");
		}
		else{
			suggestedRule = (SuggestedRule) getIntent().getSerializableExtra("suggestedrules");
			suggestedTitle = getIntent().getStringExtra("suggested_title");
			suggestedDescription = getIntent().getStringExtra("suggested_description");
		}
		
		TextView titleText = (TextView) findViewById(R.id.suggested_pack_title);
		titleText.setText(suggestedTitle);

        TextView descriptionText = (TextView) findViewById(R.id.suggested_pack_description);
        descriptionText.setText(suggestedDescription);
		
		//RULE DEFINITION
		RuleDefinition definition = RuleSync.decodeRuleDefinition(suggestedRule.getContent());
		RuleSummary summary = (RuleSummary) findViewById(R.id.suggested_item_rule_summary);
		summary.setRuleDefinition(definition);
		summary.populate();
		
		//ACCORDION
		accordionButton = (ImageButton) findViewById(R.id.suggested_btn_accordion);
		itemContent = findViewById(R.id.suggested_item_content);
		
		//BUTTONS
		acceptButton= findViewById(R.id.suggested_image_accept);
		acceptNotActivateButton= findViewById(R.id.suggested_image_accept_not_activate);
		rejectButton = findViewById(R.id.suggested_image_reject);
		
		// Derived from the layout's initial visibility, overriding the field's default of true.
		contentCollapsed = itemContent.getVisibility() == View.GONE;
		
		//SETTING LISTENERS
		accordionButton.setOnClickListener(new AccordionClickListener(this, summary));
		rejectButton.setOnClickListener(new SuggestionRejectListener(this, this));

        // One listener serves both accept buttons, so they post and store the rule in exactly the
        // same way; only the normal accept button also enables it.
        final SuggestionAcceptListener acceptListener = new SuggestionAcceptListener(this, this);
		acceptButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activateOnAccept = true;
				acceptListener.onClick(v);
			}
		});
        acceptNotActivateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activateOnAccept = false;
				acceptListener.onClick(v);
			}
		});
    }
    
	@Override
	public void onSaveInstanceState(Bundle saveInstanceState) {
		super.onSaveInstanceState(saveInstanceState);
		saveInstanceState.putSerializable("suggestedrules", suggestedRule);
		saveInstanceState.putString("suggested_title", suggestedTitle);
        saveInstanceState.putString("suggested_description", suggestedDescription);
	}
	
	/**
	 * The parameter shadows the field of the same name; callers pass the field.
	 */
	final void updateAccordionIcon(ImageButton accordion, boolean contentCollapsed) {
		if (contentCollapsed) {
			accordion.setImageResource(R.drawable.navigation_expand);
		} else {
			accordion.setImageResource(R.drawable.navigation_collapse);
		}
	}
	
	/**
	 * The decoded definition receives a title generated from its content. The stored rule gets a
	 * fixed creator name, the suggestion's id, that title, the definition, a generated description
	 * and an empty icon, and it starts disabled.
	 */
	final void acceptSuggestedRule(SuggestedRule suggestedRule) {
		// Create a stored rule
		StoredRule storedRule = new StoredRule();

		RuleDefinition definition = RuleSync.decodeRuleDefinition(suggestedRule.getContent());
		
		String title = RuleUtils.generateTitle(this, definition);
		definition.setTitle(title);
		
		storedRule.setCreator("Solbenia");
		storedRule.setRuleId(suggestedRule.getId());
		storedRule.setTitle(definition.getTitle());
		storedRule.setDefinition(definition);
		storedRule.setDescription(RuleSync.describeRule(this, definition));
		// Stored disabled so that the accept-without-activating path keeps the rule off; only the
		// activateOnAccept branch below enables it.
		storedRule.setEnabled(false);
		storedRule.setIcon("");
		
		// Add the rule to the synchronizer
		SyncManager.getInstance().goNextState(storedRule, SyncEvent.RULE_DOWNLOADED);
		
		// The rule always reaches the sync manager. It is saved and synced only when its required
		// modules are active and it is not already loaded; otherwise nothing is saved. It is
		// enabled only when accepted with the normal accept button.
		if(RuleSync.areRequiredModulesActive(this, storedRule) && !RuleSync.isStoredRuleLoaded(this, storedRule)){
			// Save it
			Solbenia.saveRule(storedRule, this);
			
			// Enable it
			if (activateOnAccept) {
				Solbenia.enableRule(this, storedRule);
			}
			
			// Launch a sync
			AccountHelper.getInstance().requestSyncAll(this);
		}
	}
}
