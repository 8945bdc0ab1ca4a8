package com.solbenia.ui.community;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solbenia.R;
import com.solbenia.commons.SolbeniaLog;
import com.solbenia.commons.util.StringUtils;
import com.solbenia.notification.IconIds;
import com.solbenia.notification.RuleSync;
import com.solbenia.notification.RuleUtils;
import com.solbenia.rest.HttpClientInitializationException;
import com.solbenia.rest.RestClient;
import com.solbenia.rest.model.FeaturedRule;
import com.solbenia.rest.model.PublicRule;
import com.solbenia.ruledef.v10.RuleDefinition;
import com.solbenia.sdk.Solbenia;
import com.solbenia.sdk.storage.rule.StoredRule;
import com.solbenia.sdk.sync.SyncEvent;
import com.solbenia.sdk.sync.SyncManager;
import com.solbenia.sync.AccountHelper;
import com.solbenia.ui.AnalyticsActivity;
import com.solbenia.ui.admin.WhitelistChecker;
import com.solbenia.ui.community.ratings.RateRuleDialog;
import com.solbenia.ui.community.ratings.RatingsCard;
import com.solbenia.ui.community.ratings.RatingsListDialog;
import com.solbenia.ui.controls.image.ColorFilteredImageView;
import com.solbenia.ui.dialog.BannerPickerDialog;
import com.solbenia.ui.dialog.FeaturedRuleTitlesDialog;
import com.solbenia.ui.editor.RuleEditorFragment;
import com.solbenia.ui.ruler2.RuleDraft;

/**
 * Details of a rule shared by the community or featured in a category: what it does, who made it,
 * its ratings, and a button that installs it here (through the parameter editor when values are
 * missing). Opened from a featured category, an admin can also curate it there.
 */
public class PublicRuleDetailsActivity extends AnalyticsActivity
{
  PublicRule          rule;
  RuleDefinition      definition;
  String              featuredCategory;
  /**
   * What the caller gets back with the rule: result_type_delete or result_type_edit.
   */
  String              resultType;
  RatingsCard         ratingsCard;
  RateRuleDialog      ratingsDialog;
  RatingsListDialog   reviewsDialog;
  private String      icon;
  private boolean     monthRule;
  private View        addButton;
  private View        openButton;
  private View        editorFrame;
  private RuleEditorFragment editor;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    Bundle extras = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
    rule = (PublicRule) extras.getSerializable("rule");
    icon = extras.getString("icon");
    featuredCategory = extras.getString("featured_category");
    monthRule = extras.getBoolean("aotm_source", false);
    setContentView(R.layout.activity_public_rule_details);
    getActionBarCompat().setDisplayHomeAsUpEnabled(true);
    refreshDefinition();
    // featured rules and the rule of the month carry their title as description
    if (StringUtils.validString(rule.getDescription()))
    {
      setTitle(rule.getDescription());
    }
    else
    {
      setTitle(R.string.activity_public_rule_details);
    }
    showRule();
    addButton = findViewById(R.id.btn_add_rule);
    addButton.setOnClickListener(new RuleAddClickListener(this, this));
    openButton = findViewById(R.id.btn_open_rule);
    openButton.setOnClickListener(new OwnRuleOpenListener(this, this));
    editorFrame = findViewById(R.id.rule_editor_frame);
    // a rule installed before is opened, not installed again
    if (RuleSync.isDefinitionLoaded(this, definition))
    {
      showOpenRuleButton();
    }
    ratingsCard = (RatingsCard) findViewById(R.id.ratings_card);
    ratingsCard.setRatingsCardListener(new RatingDialogListener(this));
    ratingsCard.loadRatings(rule.getId());
  }

  private void showRule()
  {
    ColorFilteredImageView iconView = (ColorFilteredImageView) findViewById(R.id.img_rule_icon);
    if (StringUtils.validString(icon))
    {
      IconIds ids = RuleUtils.parseIconIds(this, icon);
      iconView.setImageResource(ids.drawable);
      iconView.setFilterColor(getResources().getColor(ids.color));
    }
    else
    {
      iconView.setImageResource(R.drawable.notification_large_icon);
    }
    if (definition != null)
    {
      ((TextView) findViewById(R.id.txt_rule_description)).setText(RuleSync.describeRule(this, definition));
    }
    TextView creatorView = (TextView) findViewById(R.id.txt_rule_creator);
    if (StringUtils.validString(rule.getCreator()))
    {
      creatorView.setText(rule.getCreator());
    }
    else
    {
      creatorView.setText(R.string.app_name);
    }
    ((TextView) findViewById(R.id.txt_rule_downloads)).setText("" + rule.getDownloads());
  }

  @Override
  protected void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    outState.putSerializable("rule", rule);
    outState.putString("icon", icon);
    outState.putString("featured_category", featuredCategory);
    outState.putBoolean("aotm_source", monthRule);
  }

  /**
   * Curation is offered to admins, on rules opened from a featured category.
   */
  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    if (featuredCategory != null && WhitelistChecker.hasFirstListMail(this))
    {
      getMenuInflater().inflate(R.menu.menu_public_rule_details, menu);
    }
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    switch (item.getItemId())
    {
      case android.R.id.home:
        finishWithResult(false);
        return true;
      case R.id.action_delete_featured:
        new AlertDialog.Builder(this)
            .setMessage(getString(R.string.featured_delete_confirm, featuredCategory))
            .setPositiveButton(android.R.string.ok, new FeaturedRuleDeleteListener(this, rule, this))
            .setNegativeButton(android.R.string.cancel, new DismissClickListener(this))
            .show();
        return true;
      case R.id.action_month_rule:
        BannerPickerDialog bannerPicker = BannerPickerDialog.newInstance(R.string.featured_month_rule_publish);
        bannerPicker.setOnBannerConfirmedListener(new SolbeniaOfTheMonthPoster(this, rule, this, bannerPicker));
        bannerPicker.show(getFragmentManager(), null);
        return true;
      case R.id.action_rule_titles:
        FeaturedRuleTitlesDialog titlesDialog = FeaturedRuleTitlesDialog.newInstance(rule);
        titlesDialog.setOnTitlesSavedListener(new TranslationsListener(this));
        titlesDialog.show(getFragmentManager(), null);
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public void onBackPressed()
  {
    if (editor != null)
    {
      hideEditor();
    }
    else
    {
      finishWithResult(false);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // the parameter editors answer through the editor's current tab
    if (editor != null)
    {
      editor.dispatchActivityResult(requestCode, resultCode, data);
    }
  }

  /**
   * Returns the rule and the result type to the caller (only a successful curation is an OK
   * result) and slides away.
   */
  final void finishWithResult(boolean ok)
  {
    Intent data = new Intent();
    data.putExtra("rule", rule);
    data.putExtra("result_type", resultType);
    setResult(ok ? RESULT_OK : RESULT_CANCELED, data);
    finish();
    overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_to_right);
  }

  /**
   * The definition to install: the one the parameter editor holds while it is shown, else the
   * shared content. False, with the user told, when the editor's draft cannot be converted.
   */
  final boolean refreshDefinition()
  {
    if (editor != null && editor.getDraft() != null)
    {
      try
      {
        definition = editor.getDraft().toDefinition();
      }
      catch (Exception e)
      {
        SolbeniaLog.error("Storage", e.getMessage(), e);
        Toast.makeText(this, R.string.rule_error_cant_save, Toast.LENGTH_SHORT).show();
        return false;
      }
    }
    else
    {
      definition = RuleSync.decodeRuleDefinition(rule.getContent());
    }
    return true;
  }

  final void showEditor()
  {
    String[] tags = rule.getTags() != null ? rule.getTags().toArray(new String[0]) : new String[0];
    editor = RuleEditorFragment.newInstance(RuleDraft.fromDefinition(definition, tags), true);
    editor.setSaveListener(new RuleEditListener(this));
    getSupportFragmentManager().beginTransaction().replace(R.id.rule_editor_frame, editor).commit();
    editorFrame.setVisibility(View.VISIBLE);
    addButton.setVisibility(View.GONE);
    ratingsCard.setVisibility(View.GONE);
  }

  final void hideEditor()
  {
    getSupportFragmentManager().beginTransaction().remove(editor).commit();
    editor = null;
    editorFrame.setVisibility(View.GONE);
    ratingsCard.setVisibility(View.VISIBLE);
    if (openButton.getVisibility() != View.VISIBLE)
    {
      addButton.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Stores the current definition as one of the user's rules, under the definition's id (so the
   * local copy can be found again), starts it and asks for a sync.
   */
  final void saveAndEnableRule(PublicRule publicRule)
  {
    definition.setTitle(RuleUtils.generateTitle(this, definition));
    StoredRule storedRule = new StoredRule();
    storedRule.setCreator(publicRule.getCreator());
    storedRule.setRuleId(definition.getId());
    storedRule.setTitle(definition.getTitle());
    storedRule.setDefinition(definition);
    storedRule.setDescription(RuleSync.describeRule(this, definition));
    storedRule.setEnabled(false);
    storedRule.setIcon(StringUtils.validString(icon) ? icon : RuleUtils.pickIconName(this, definition));
    SyncManager.getInstance().goNextState(storedRule, SyncEvent.RULE_DOWNLOADED);
    Solbenia.saveRule(storedRule, this);
    Solbenia.enableRule(this, storedRule);
    AccountHelper.getInstance().requestSyncAll(this);
    Toast.makeText(this, R.string.wall_rule_getit_rule_success, Toast.LENGTH_SHORT).show();
  }

  final void showOpenRuleButton()
  {
    addButton.setVisibility(View.GONE);
    openButton.setVisibility(View.VISIBLE);
  }

  /**
   * Sends the rule, with its titles, back to its featured category.
   */
  final void uploadFeaturedRule(PublicRule publicRule)
  {
    FeaturedRule featuredRule = new FeaturedRule();
    featuredRule.setId(publicRule.getId());
    featuredRule.setCategory(featuredCategory);
    featuredRule.setContent(publicRule.getContent());
    featuredRule.setDescription(RuleSync.buildPublicRuleId(this, RuleSync.decodeRuleDefinition(publicRule.getContent())));
    featuredRule.setTranslations(publicRule.getTranslations());
    featuredRule.setModules(publicRule.getModules());
    ProgressDialog progress = ProgressDialog.show(this, "", getString(R.string.loading));
    try
    {
      RestClient.getInstance().postFeaturedRule(this, featuredRule,
          new RuleUpdateCallback(this, progress, this, publicRule));
    }
    catch (HttpClientInitializationException e)
    {
      progress.dismiss();
      SolbeniaLog.error("Rest", e.getMessage(), e);
    }
  }

  @Override
  protected String getScreenName()
  {
    return getString(monthRule ? R.string.activity_month_rule_details : R.string.activity_public_rule_details);
  }
}
