package com.solbenia.ui.community;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solbenia.R;
import com.solbenia.commons.SolbeniaLog;
import com.solbenia.rest.HttpClientInitializationException;
import com.solbenia.rest.RestClient;
import com.solbenia.ui.AnalyticsActivity;

/**
 * Shows who made a public rule, how often it was downloaded and what it does. The rule is named
 * by its social id in the extra "id".
 */
public class SocialRuleActivity extends AnalyticsActivity
{
  View     loaderView;
  View     contentView;
  TextView creatorView;
  TextView downloadsView;
  TextView descriptionView;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_social_rule);
    getActionBarCompat().setDisplayHomeAsUpEnabled(true);
    loaderView = findViewById(R.id.loader);
    contentView = findViewById(R.id.layout_social_rule);
    creatorView = (TextView) findViewById(R.id.txt_rule_creator);
    downloadsView = (TextView) findViewById(R.id.txt_rule_downloads);
    descriptionView = (TextView) findViewById(R.id.txt_rule_description);
    // RuleInfoCallback shows the content once the rule arrives
    contentView.setVisibility(View.GONE);
    try
    {
      RestClient.getInstance().getSocialRule(this, getIntent().getStringExtra("id"),
          new RuleInfoCallback(this, this));
    }
    catch (HttpClientInitializationException e)
    {
      SolbeniaLog.error("Rest", e.getMessage(), e);
      loaderView.setVisibility(View.GONE);
      Toast.makeText(this, String.valueOf(e.getMessage()), Toast.LENGTH_LONG).show();
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    if (item.getItemId() == android.R.id.home)
    {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected String getScreenName()
  {
    return getString(R.string.activity_social_rule);
  }
}
