package com.solbenia.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.solbenia.R;
import com.solbenia.commons.SolbeniaLog;
import com.solbenia.commons.util.StringUtils;
import com.solbenia.notification.IconIds;
import com.solbenia.notification.RuleUtils;
import com.solbenia.sdk.Solbenia;
import com.solbenia.sdk.storage.rule.RuleStorageException;
import com.solbenia.sdk.storage.rule.StoredRule;
import com.solbenia.sdk.sync.SyncManager;
import com.solbenia.sync.AccountHelper;
import com.solbenia.ui.controls.IconsPanel;
import com.solbenia.ui.controls.image.ColorFilteredImageView;
import com.solbenia.ui.ruler2.RuleDraft;

/**
 * Last step of a new rule: title, icon, public or private, and sharing. Saving stores and enables
 * the rule and returns it as resultRule, with the share choices as resultShareFb and resultShareTw.
 */
public class SaveRuleActivity extends SolbeniaActivity {

	Context context;
	StoredRule rule;
	IconsPanel iconsPanel;
	View headerView;
	View iconButton;
	EditText titleEdit;
	View saveButton;
	private ColorFilteredImageView iconView;
	private CompoundButton shareFacebook;
	private CompoundButton shareTwitter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		if (savedInstanceState != null) {
			rule = (StoredRule) savedInstanceState.getSerializable("rule");
		} else {
			RuleDraft draft = (RuleDraft) getIntent().getSerializableExtra("ruleDraft");
			try {
				rule = RuleUtils.createStoredRule(this, draft);
			} catch (Exception e) {
				SolbeniaLog.error("Storage", "unable to build the rule from the draft", e);
				Toast.makeText(this, R.string.rule_error_cant_save, Toast.LENGTH_LONG).show();
				setResult(RESULT_CANCELED);
				finish();
				return;
			}
		}
		setContentView(R.layout.activity_save_rule);
		getActionBarCompat().setDisplayHomeAsUpEnabled(true);

		headerView = findViewById(R.id.save_rule_header);
		iconButton = findViewById(R.id.btn_rule_icon);
		iconView = (ColorFilteredImageView) findViewById(R.id.img_rule_icon);
		titleEdit = (EditText) findViewById(R.id.edit_rule_title);
		iconsPanel = (IconsPanel) findViewById(R.id.icons_panel);
		shareFacebook = (CompoundButton) findViewById(R.id.chk_share_fb);
		shareTwitter = (CompoundButton) findViewById(R.id.chk_share_tw);
		CompoundButton publicToggle = (CompoundButton) findViewById(R.id.toggle_rule_public);

		titleEdit.setText(rule.getTitle());
		titleEdit.addTextChangedListener(new TitleTextWatcher(this));
		iconButton.setOnClickListener(new IconPickerClickListener(this));
		iconsPanel.setListener(new IconPickerCallback(this));
		iconsPanel.getViewTreeObserver().addOnGlobalLayoutListener(new RevealLayoutListener(this));
		publicToggle.setChecked(SyncManager.getInstance().isPublic(rule));
		publicToggle.setOnCheckedChangeListener(new SyncToggleListener(this));
		saveButton = findViewById(R.id.btn_save);
		saveButton.setOnClickListener(new SaveClickListener(this));
		updateIcon();
		updateSaveButton();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("rule", rule);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// An open icon panel closes first; otherwise the user goes back to the editor.
		if (iconsPanel != null && iconsPanel.isPanelShown()) {
			iconsPanel.toggle();
		} else {
			setResult(RESULT_CANCELED);
			finish();
			overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_to_right);
		}
	}

	/**
	 * Shows the rule's icon in its colour, or the default icon when the rule has none.
	 */
	final void updateIcon() {
		if (StringUtils.validString(rule.getIcon())) {
			IconIds ids = RuleUtils.parseIconIds(this, rule.getIcon());
			iconView.setImageResource(ids.drawable);
			iconView.setFilterColor(getResources().getColor(ids.color));
		} else {
			iconView.setImageResource(R.drawable.notification_large_icon);
			iconView.setColorFilter(null);
		}
	}

	/**
	 * Save is offered only for a title longer than 3 characters; otherwise it is hidden.
	 */
	final void updateSaveButton() {
		String title = rule.getTitle();
		if (title == null) title = "";
		boolean enabled = title.length() > 3;
		saveButton.setEnabled(enabled);
		saveButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	/**
	 * Stores the rule, starts it and returns it to the caller.
	 */
	final void saveRule() {
		try {
			rule.getDefinition(this).setTitle(rule.getTitle());
		} catch (RuleStorageException e) {
			SolbeniaLog.error("Storage", e.getMessage(), e);
		}
		Solbenia.saveRule(rule, this);
		Solbenia.enableRule(this, rule);
		AccountHelper.getInstance().requestSyncAll(this);

		Intent data = new Intent();
		data.putExtra("resultRule", rule);
		data.putExtra("resultShareFb", shareFacebook.isChecked());
		data.putExtra("resultShareTw", shareTwitter.isChecked());
		setResult(RESULT_OK, data);
		finish();
		overridePendingTransition(R.anim.activity_hold, R.anim.activity_exit_to_bottom);
	}
}
