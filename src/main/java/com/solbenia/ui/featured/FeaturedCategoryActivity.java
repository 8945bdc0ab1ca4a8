/*
 * Shows the rules of one featured category: a banner image on top and a list whose first row is a
 * header built from the title and banner, followed by rules fetched from the server. The title,
 * banner URL and category come from the launching intent, or from saved state after recreation,
 * and onSaveInstanceState stores them again. onCreate starts the loader animation and requests the
 * rules; FeaturedRulesCallback later fills items and hides the loader. RuleDetailsListener opens a
 * rule with request code 1235, and onActivityResult applies the delete or edit that screen
 * reports, while HeaderScrollListener reads listView, adapter and bannerView to move the banner.
 */
package com.solbenia.ui.featured;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.solbenia.R;
import com.solbenia.commons.SolbeniaLog;
import com.solbenia.rest.HttpClientInitializationException;
import com.solbenia.rest.RestClient;
import com.solbenia.rest.model.FeaturedRule;
import com.solbenia.rest.model.PublicRule;
import com.solbenia.ui.AnalyticsActivity;
import com.solbenia.ui.adapters.HeaderItem;
import com.solbenia.ui.adapters.ListItem;
import com.solbenia.ui.adapters.RuleItem;
import com.solbenia.ui.adapters.RuleListAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FeaturedCategoryActivity extends AnalyticsActivity {

	/**
	 * Package-private so the callback, scroll and rule listeners can read these fields.
	 */
	String title;
	String banner;
	String category;

	ImageView bannerView;
	ListView listView;
	ImageView loaderView;

	List<ListItem> items;
	RuleListAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_featured_category);
		
		getActionBarCompat().setDisplayHomeAsUpEnabled(true);

		// Saved state takes priority, so a recreated activity keeps the values it was opened with.
		if (savedInstanceState != null) {
			title = savedInstanceState.getString("title");
			banner = savedInstanceState.getString("banner");
			category = savedInstanceState.getString("category");
		} else {
			title = getIntent().getStringExtra("title");
			banner = getIntent().getStringExtra("banner");
			category = getIntent().getStringExtra("category");
		}

		setTitle(title);

		bannerView = (ImageView) findViewById(R.id.img_category_banner);
		listView = (ListView) findViewById(R.id.lst_featured_rules);
		
		loaderView = (ImageView) findViewById(R.id.img_loader_featured_category);
		// The cast below requires R.drawable.img_loader to be an animation list, and start is
		// needed because an AnimationDrawable does not run by itself.
		loaderView.setBackgroundResource(R.drawable.img_loader);
		loaderView.setVisibility(View.VISIBLE);
		AnimationDrawable loaderAnim = (AnimationDrawable) loaderView.getBackground();
		loaderAnim.start();

		items = new ArrayList<ListItem>();
		// items is shared with the adapter, so every change to it must be followed by
		// notifyDataSetChanged.
		adapter = new RuleListAdapter(this, items, false, false);
		adapter.setUseRuleTitle(true);
		adapter.setActionListener(new RuleDetailsListener(this, this));
		
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new HeaderScrollListener(this));

		// The header row appears at once, before the rules arrive. The callback clears items and
		// adds a new header, so there is never a second header.
		showBanner();
		loadRules();
	}

	private void showBanner() {
		HeaderItem header = new HeaderItem(title, banner);
		// Loads the image named by the header's subtitle into the top banner view.
		Picasso.with(this).load(header.getSubtitle()).into(bannerView);
		items.clear();
		items.add(header);
		adapter.notifyDataSetChanged();
	}

	private void loadRules() {
		try {
			// The request is asynchronous and its result arrives in FeaturedRulesCallback. If the
			// client cannot be initialized, the error is only logged.
			RestClient.getInstance().getFeaturedRules(this, category, new FeaturedRulesCallback(this, this));
		} catch (HttpClientInitializationException e) {
			SolbeniaLog.error("Rest", e.getMessage(), e);
		}
	}

	/**
	 * Wraps each server rule in a RuleItem, keeping the server order; an empty array gives an
	 * empty list.
	 */
	List<RuleItem> toRuleItems(FeaturedRule[] rules) {
		List<RuleItem> ruleItems = new ArrayList<RuleItem>();
		for (FeaturedRule featuredRule : rules) {
			ruleItems.add(new RuleItem(featuredRule));
		}
		return ruleItems;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("title", title);
		outState.putString("banner", banner);
		outState.putString("category", category);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			goBack();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		goBack();
	}

	/**
	 * Before Lollipop the activity finishes with an explicit slide-out animation. From Lollipop
	 * on, the default back handling runs, which can reverse the shared-element transition started
	 * by PackClickListener.
	 */
	private void goBack() {
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
			finish();
			overridePendingTransition(R.anim.activity_enter_from_left,R.anim.activity_exit_to_right);
		} else {
			super.onBackPressed();
		}
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1235 is the request code RuleDetailsListener uses when it opens a rule.
		if (requestCode == 1235 && resultCode == Activity.RESULT_OK){
			PublicRule rule = (PublicRule) data.getSerializableExtra("rule");
			String resultType = data.getStringExtra("result_type");
			if (rule != null && resultType != null){
				// Removal relies on RuleItem equality to find the row built for the same rule.
				if (resultType.equals("result_type_delete")) {
					// update the items and notify adapter
					items.remove(new RuleItem(rule));
					adapter.notifyDataSetChanged();
				} else if (resultType.equals("result_type_edit")) {
					for (ListItem listItem : items) {
						if (listItem instanceof RuleItem) {
							RuleItem ruleItem = (RuleItem) listItem;
							// Rows are matched by rule content. The description is replaced only
							// when the new translations contain the device language; otherwise the
							// old text stays.
							if (ruleItem.getContent().equals(rule.getContent())) {
								ruleItem.setTranslations(rule.getTranslations());
								String lang = Locale.getDefault().getLanguage();
								if(ruleItem.getTranslations().containsKey(lang))
									ruleItem.setDescription(ruleItem.getTranslations().get(lang));
								// update the VIEW
								adapter.notifyDataSetChanged();
							}
						}
					}
				}
			}
		}
	}

	@Override
	protected String getScreenName() {
		// Screen name for analytics: the activity label followed by the category in single quotes.
		return getString(R.string.activity_featured_category)+ " '" + category + "'";
	}
}
