package com.solbenia.ui.myatooma;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.solbenia.R;
import com.solbenia.commons.SolbeniaLog;
import com.solbenia.commons.util.StringUtils;
import com.solbenia.notification.IconIds;
import com.solbenia.notification.RuleUtils;
import com.solbenia.ruledef.v10.RuleDefinition;
import com.solbenia.sdk.Solbenia;
import com.solbenia.sdk.storage.rule.RuleStorageException;
import com.solbenia.sdk.storage.rule.StoredRule;
import com.solbenia.sdk.sync.SyncEvent;
import com.solbenia.sdk.sync.SyncManager;
import com.solbenia.sdk.sync.SyncState;
import com.solbenia.ui.AnalyticsActivity;
import com.solbenia.ui.community.ratings.RateRuleDialog;
import com.solbenia.ui.controls.IconsPanel;
import com.solbenia.ui.controls.image.ColorFilteredImageView;
import com.solbenia.ui.editor.RuleEditorFragment;
import com.solbenia.ui.ruler2.RuleDraft;
import com.solbenia.ui.ruler2.Ruler2Activity;

/**
 * Details of one of the user's rules: rename, icon, the parameter editor, editing the parts in the
 * wheel editor and rating. Once something changed, up (or back) saves the rule and returns it as
 * resultRule.
 */
public class OwnRuleDetailsActivity extends AnalyticsActivity {

    private static final int REQUEST_EDIT_PARTS = 10;

    Context context;
    StoredRule rule;
    IconsPanel iconsPanel;
    View headerView;
    ColorFilteredImageView iconView;
    boolean modified;
    private RuleEditorFragment editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        rule = (StoredRule) (savedInstanceState != null ? savedInstanceState.getSerializable("rule")
                : getIntent().getSerializableExtra("rule"));
        modified = savedInstanceState != null && savedInstanceState.getBoolean("modified");
        RuleDefinition definition;
        try {
            definition = rule.getDefinition(this);
        } catch (RuleStorageException e) {
            SolbeniaLog.error("Storage", "unable to load rule definition " + rule.getRuleId(), e);
            Toast.makeText(this, R.string.rule_error_cant_load, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        setContentView(R.layout.activity_own_rule_details);
        getActionBarCompat().setDisplayHomeAsUpEnabled(true);
        if (modified) {
            getActionBarCompat().setHomeAsUpIndicator(R.drawable.ic_map_address_confirm);
        }
        setTitle(rule.getTitle());

        headerView = findViewById(R.id.rule_header);
        iconView = (ColorFilteredImageView) findViewById(R.id.img_rule_icon);
        iconsPanel = (IconsPanel) findViewById(R.id.icons_panel);
        iconView.setOnClickListener(new IconClickListener(this));
        iconsPanel.setListener(new IconPickerListener(this));
        iconsPanel.getViewTreeObserver().addOnGlobalLayoutListener(new RevealLayoutListener(this));
        updateIcon();
        showEditor(RuleDraft.fromDefinition(definition, rule.getTags().toArray(new String[0])));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        applyDraft(editor.getDraft());
        outState.putSerializable("rule", rule);
        outState.putBoolean("modified", modified);
    }

    @Override
    protected String getScreenName() {
        return getString(R.string.activity_own_rule_details);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_own_rule_details, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_edit_rule:
                applyDraft(editor.getDraft());
                Intent intent = new Intent(this, Ruler2Activity.class);
                intent.putExtra("rule", rule);
                startActivityForResult(intent, REQUEST_EDIT_PARTS);
                overridePendingTransition(R.anim.activity_enter_from_bottom, R.anim.activity_hold);
                return true;
            case R.id.action_rename_rule:
                showRenameDialog();
                return true;
            case R.id.action_rate_rule:
                RateRuleDialog dialog = RateRuleDialog.newInstanceWithRule(rule.getRuleId(), "", 0);
                dialog.setSubmitListener(new RatingSubmitListener(this, rule.getRuleId(), dialog));
                dialog.show(getFragmentManager(), "rate_rule");
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        if (iconsPanel.isPanelShown()) {
            iconsPanel.toggle();
        } else if (modified || editor.hasAnyModified()) {
            saveRule();
        } else {
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_to_right);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT_PARTS) {
            // the wheel editor returns the edited draft; it is saved with the other changes
            if (resultCode == RESULT_OK) {
                RuleDraft draft = (RuleDraft) data.getSerializableExtra("ruleDraft");
                applyDraft(draft);
                showEditor(draft);
                modified = true;
                getActionBarCompat().setHomeAsUpIndicator(R.drawable.ic_map_address_confirm);
            }
        } else {
            editor.dispatchActivityResult(requestCode, resultCode, data);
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

    private void showEditor(RuleDraft draft) {
        editor = RuleEditorFragment.newInstance(draft, true);
        editor.setChangeListener(new MarkDirtyListener(this));
        getSupportFragmentManager().beginTransaction().replace(R.id.rule_editor_frame, editor).commitNow();
    }

    private void showRenameDialog() {
        EditText titleField = (EditText) getLayoutInflater().inflate(R.layout.dialog_rule_title, null);
        titleField.setText(rule.getTitle());
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.rename_rule_title);
        builder.setView(titleField);
        builder.setPositiveButton(android.R.string.ok, new TitleEditListener(this, titleField));
        builder.setNegativeButton(android.R.string.cancel, new OwnRuleDetailsCancelListener(this));
        builder.show();
    }

    /**
     * Puts the draft's parts into the rule, keeping the rule's title and description.
     */
    private void applyDraft(RuleDraft draft) {
        try {
            RuleDefinition definition = draft.toDefinition();
            definition.setTitle(rule.getTitle());
            definition.setDescription(rule.getDescription());
            rule.setDefinition(definition);
        } catch (Exception e) {
            SolbeniaLog.error("Storage", "unable to convert the draft of rule " + rule.getRuleId(), e);
        }
    }

    /**
     * Stores the changed rule, restarts it in the engine if it runs, and returns it to the list.
     */
    private void saveRule() {
        applyDraft(editor.getDraft());
        SyncState nextState = SyncManager.getInstance().getNextState(rule, SyncEvent.BEGIN_RULE_EDITING);
        if (nextState != null) {
            rule.setSynchronization(nextState.getValue());
        }
        Solbenia.saveRule(rule, this);
        if (rule.isEnabled()) {
            Solbenia.enableRule(this, rule);
        }
        Intent data = new Intent();
        data.putExtra("resultRule", rule);
        setResult(RESULT_OK, data);
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_to_right);
    }
}
