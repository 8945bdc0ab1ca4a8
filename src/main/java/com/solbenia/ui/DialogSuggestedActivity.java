/*
 * Dialog-style screen for the first suggested rule passed in the intent. The title comes from the
 * extras and the description from RuleDescriber. A RuleSummary in a section that can fold shows
 * the rule's definition. Listener objects given this activity and the rule handle the accordion,
 * accept and reject buttons. The field description, the category followed by the formatted rule
 * text, is kept apart from the local TextView of the same name.
 */
package com.solbenia.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solbenia.R;
import com.solbenia.engine.RuleDescriber;
import com.solbenia.rest.RESTRule;
import com.solbenia.rest.RuleTextFormatter;
import com.solbenia.storage.rule.RuleStorageException;

import java.util.ArrayList;

public class DialogSuggestedActivity extends Activity {

	public DialogSuggestedActivity() {
	}

	String description;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.ui_custom_suggested_dialog);

		TextView title = (TextView) this.findViewById(R.id.suggested_pack_title);
		TextView description = (TextView) this.findViewById(R.id.suggested_pack_description);
		// Expects a non-empty serializable ArrayList under "suggestedrules"; only element 0 is
		// shown.
		RESTRule rule = (RESTRule) ((ArrayList<?>) this.getIntent().getExtras().getSerializable("suggestedrules")).get(0);
		// The rule title stays as the description if the definition cannot be loaded.
		String descr = rule.getTitle();
		try {
			descr = RuleDescriber.getInstance().describe(this, rule.getDefinition(this));
		} catch (RuleStorageException e) {
			e.printStackTrace();
		}
		String titl = this.getIntent().getExtras().getString("suggested_title");
		String category = this.getIntent().getExtras().getString("category");
		title.setText(titl);
		description.setText(descr);

		final LinearLayout ruleContent = (LinearLayout) findViewById(R.id.suggested_item_content);
		final RuleSummary ruleSummary = (RuleSummary) findViewById(R.id.suggested_item_rule_summary);
		final ImageButton accordion = (ImageButton) findViewById(R.id.suggested_btn_accordion);
		final Button installButton = (Button) findViewById(R.id.suggested_image_accept);
		final Button rejectButton = (Button) findViewById(R.id.suggested_image_reject);

		// The summary is populated at once only when the rule starts expanded; the accordion icon
		// is then set to match that state.
		if (rule.isCollapsed()) {
			ruleContent.setVisibility(View.GONE);
		} else {
			ruleContent.setVisibility(View.VISIBLE);
			ruleSummary.populate();
		}
		setAccordionIcon(accordion, rule.isCollapsed());
		try {
			ruleSummary.setRuleDefinition(rule.getDefinition(this));
			// If the definition fails to load, the summary gets no definition and the description
			// field keeps its initial null.
			this.description = category + RuleTextFormatter.format(this, rule.getDefinition(this));
		} catch (RuleStorageException e) {
		}
		accordion.setOnClickListener(new AccordionClickListener(this, rule, ruleSummary, ruleContent, accordion));
		installButton.setOnClickListener(new AcceptClickListener(this, rule));
		rejectButton.setOnClickListener(new RejectClickListener(this));

	}

	/**
	 * Collapsed shows the expand icon and expanded shows the collapse icon; being static, it needs
	 * no activity instance.
	 */
	static void setAccordionIcon(ImageButton button, boolean collapsed) {
		if (collapsed) {
			button.setImageResource(R.drawable.navigation_expand);
		} else {
			button.setImageResource(R.drawable.navigation_collapse);
		}
	}
}
