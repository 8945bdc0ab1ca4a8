/*
 * Detail page for one stored rule. It takes the rule from the launching intent and loads its
 * definition. It picks a private or public layout by sync policy, then fills title, icon, summary,
 * description, run state and public tags in refreshUi. Static helpers that take the activity as an
 * argument reload state, toggle sharing, confirm deletion, delete, or open the editor with request
 * code 10. onActivityResult refreshes the page after an edit and starts a Facebook share for
 * request 135. The shared activation listener is registered only between onResume and onPause, and
 * a pending Twitter share runs on resume.
 */
package com.solbenia.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solbenia.ConnectivityUtils;
import com.solbenia.DemoMode;
import com.solbenia.R;
import com.solbenia.analytics.Analytics;
import com.solbenia.engine.RuleDescriber;
import com.solbenia.ruledef.v10.RuleDefinition;
import com.solbenia.share.FacebookShareCallback;
import com.solbenia.share.FacebookShareTask;
import com.solbenia.share.ShareCallback;
import com.solbenia.share.ShareTask;
import com.solbenia.storage.TagStorage;
import com.solbenia.storage.rule.RuleRepository;
import com.solbenia.storage.rule.RuleStorageException;
import com.solbenia.storage.rule.StoredRule;
import com.solbenia.sync.rules.SyncPolicy;
import com.solbenia.sync.rules.SyncPolicyResolver;
import com.solbenia.ui.demo.DemoDialog;
import com.solbenia.ui.ruler2.Ruler2Activity;
import com.solbenia.util.RuleActivationManager;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;
import java.util.HashMap;

public class RuleDetailsActivity extends BaseActivity {
	/**
	 * When true, the next onResume runs one Twitter share and clears the flag.
	 */
	public boolean pendingShare;
	/**
	 * Handed to the TagListLoader created in onCreate.
	 */
	public ArrayList<String> tags = new ArrayList<String>();
	StoredRule storedRule;
	ImageView enableButton;
	TextView runningLabel;
	/**
	 * Maps tag id to display name; refreshUi replaces it from TagStorage each time it runs.
	 */
	HashMap<String, String> tagNames = new HashMap<String, String>();
	private RuleDefinition definition;
	private RuleSummary ruleSummary;
	private TextView titleView;
	private ImageView iconView;
	private ActivityListener sharedListener;
	private ImageView deleteButton;
	private ImageView editButton;
	private Button publicButton;
	private ImageView facebookButton;
	private ImageView twitterButton;
	private ImageView googlePlusButton;

	// reload the rule from storage and show its enabled state
	static void reloadRuleState(RuleDetailsActivity activity, boolean trackActivation) {
		// Rereads the rule by id from the repository, replacing the copy that came in the intent;
		// storedRule must already be set.
		activity.storedRule = new RuleRepository(activity).getRule(activity.storedRule.getRuleId());
		try {
			// The result is discarded; a load failure is only printed, and the state update still
			// continues.
			activity.storedRule.getDefinition(activity);
		} catch (RuleStorageException e) {
			e.printStackTrace();
		}
		if (trackActivation) {
			RuleActivationManager.getInstance().trackRuleEvent(activity, activity.storedRule,
					"Rule Activation (From My Rulebook/Detail page)");
		}
		// Same enabled or disabled display as in refreshUi, applied to the freshly reloaded rule.
		if (activity.storedRule.isEnabled()) {
			activity.runningLabel.setVisibility(View.VISIBLE);
			activity.enableButton.setImageResource(R.drawable.rule_details_enable_button);
		} else {
			activity.runningLabel.setVisibility(View.INVISIBLE);
			activity.enableButton.setImageResource(R.drawable.rule_details_disable_button);
		}
	}

	// switch the synchronization policy of the rule and reopen the page
	static void toggleSharing(RuleDetailsActivity activity) {
		ConnectivityUtils.getInstance();
		if (!ConnectivityUtils.isConnected(activity)) {
			Toast.makeText(activity, activity.getString(R.string.app_loading_unavailable_connection),
					Toast.LENGTH_LONG).show();
		} else {
			SyncPolicy policy = SyncPolicy.fromValue(activity.storedRule.getSynchronization());
			// Only a private rule is toggled; for any other policy a toast is shown and nothing
			// changes.
			if (policy.isPrivate()) {
				SyncPolicyResolver.getInstance();
				SyncPolicy newPolicy = SyncPolicyResolver.toggle(policy);
				activity.storedRule.setSynchronization(newPolicy.getValue());
				RuleActivationManager.getInstance().updateRule(activity, activity.storedRule, true);
				// The page restarts from its own intent carrying the updated rule, so onCreate
				// picks the layout for the new policy.
				activity.finish();
				activity.getIntent().putExtra("rule", activity.storedRule);
				activity.startActivity(activity.getIntent());
			} else {
				Toast.makeText(activity, R.string.rule_details_unable_to_turn_private,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	static void confirmDelete(RuleDetailsActivity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(activity.getString(R.string.delete_rule_confirm_message_title));
		builder.setMessage(activity.getString(R.string.delete_rule_confirm_message_message));
		builder.setPositiveButton(activity.getString(R.string.delete_rule_confirm_option_positive),
				new DeleteConfirmListener(activity));
		builder.setNegativeButton(activity.getString(R.string.delete_rule_confirm_option_negative),
				new DeleteCancelListener(activity));
		builder.setCancelable(true);
		builder.show();
	}

	static void editRule(RuleDetailsActivity activity) {
		Intent intent = new Intent(activity, Ruler2Activity.class);
		intent.putExtra("rule", activity.storedRule);
		// Request code 10 is matched in onActivityResult to reload the edited rule.
		activity.startActivityForResult(intent, 10);
	}

	static void removeRule(RuleDetailsActivity activity) {
		// The page closes right after the delete, since the rule it shows is gone.
		RuleActivationManager.getInstance().deleteRule(activity, activity.storedRule);
		activity.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pendingShare = false;
		// The intent must carry the StoredRule under "rule"; the definition loads first because
		// refreshUi and the summary need it.
		storedRule = (StoredRule) getIntent().getSerializableExtra("rule");
		try {
			definition = storedRule.getDefinition(RuleDetailsActivity.this);
		} catch (RuleStorageException e) {
			String error = "unable to load rule definition "
					+ storedRule.getRuleId();
			DialogHelper.showError(this,
					new RuleLoadErrorHandler(RuleDetailsActivity.this));
			// On failure an error dialog is shown and onCreate returns before any layout or view
			// is set up.
			return;
		}

		// The two layouts hold different views; findViewById returns null for views the chosen
		// layout lacks, hence the null checks on the public and share buttons below.
		if (SyncPolicy.fromValue(storedRule.getSynchronization()).isPrivate())
			setContentView(R.layout.ui_rule_details_private);
		else
			setContentView(R.layout.ui_rule_details_public);
		ruleSummary = (RuleSummary) findViewById(R.id.rule_details_rule_summary);
		titleView = (TextView) findViewById(R.id.rule_title);
		deleteButton = (ImageView) findViewById(R.id.rule_delete_btn);
		editButton = (ImageView) findViewById(R.id.rule_details_edit_button);
		publicButton = (Button) findViewById(R.id.rule_details_pubblic);
		enableButton = (ImageView) findViewById(R.id.rule_details_button_enable);
		runningLabel = (TextView) findViewById(R.id.rule_details_running);
		facebookButton = (ImageView) findViewById(R.id.rule_details_fb_button);
		googlePlusButton = (ImageView) findViewById(R.id.rule_details_gplus_button);
		twitterButton = (ImageView) findViewById(R.id.rule_details_tw_button);
		iconView = (ImageView) findViewById(R.id.rule_details_icon);
		// The loader receives the shared tags list and a callback bound to this activity, and is
		// only passed on to the public-button listener.
		TagListLoader tagRetiever = new TagListLoader(tags,
				new TagLoadCallback(this));
		iconView.setOnClickListener(new IconClickListener(this));
		titleView.setText(storedRule.getTitle());
		// The literal string "null" counts as no icon and falls back to rule_active; refreshUi
		// repeats this choice and also handles a name with no drawable.
		if (!TextUtils.isEmpty(storedRule.getIcon())
				&& !storedRule.getIcon().equals("null"))
			iconView.setImageResource(getResources().getIdentifier(
					storedRule.getIcon(), "drawable", getPackageName()));
		else
			iconView.setImageResource(getResources().getIdentifier("rule_active",
					"drawable", getPackageName()));
		deleteButton.setOnClickListener(new DeleteClickListener(this));

		editButton.setOnClickListener(new EditClickListener(this));

		if (publicButton != null) {
			publicButton.setOnClickListener(new PublicClickListener(this,
					tagRetiever));
		}
		final StoredRule rule = storedRule;
		if (facebookButton != null) {
			facebookButton.setOnClickListener(new FacebookClickListener(this,
					rule));
		}
		if (googlePlusButton != null) {
			googlePlusButton.setOnClickListener(new GooglePlusClickListener(
					this));
		}
		if (twitterButton != null) {
			twitterButton.setOnClickListener(new TwitterClickListener(this,
					rule));
		}

		enableButton.setOnClickListener(new EnableClickListener(this));

		// Must run after definition and every view above are assigned, because refreshUi uses them
		// all.
		refreshUi();
		// add activation listener
		sharedListener = new ShareListener(this);

		RelativeLayout tutorial = (RelativeLayout) findViewById(R.id.tutorial);
		SharedPreferences mySharedPreferences = getSharedPreferences("Tutorial", MODE_PRIVATE);

		// The flag defaults to true and is written false at once, so the tutorial overlay appears
		// on the first visit only; goOn hides it.
		if (mySharedPreferences.getBoolean("tutorial_text_detail_rule_icon", true)) {
			tutorial.setVisibility(View.VISIBLE);
			TextView tutorial_text_icon = (TextView) findViewById(R.id.tutorial_ballon_text_icon);
			TextView tutorial_text_share = (TextView) findViewById(R.id.tutorial_ballon_text_share);
			findViewById(R.id.tutorial_bottom_text);
			tutorial_text_icon.setText(R.string.tutorial_text_detail_rule_icon);
			tutorial_text_share.setText(R.string.tutorial_text_detail_rule_share);
			mySharedPreferences.edit().putBoolean("tutorial_text_detail_rule_icon", false).commit();
		}
		
	}
	
	/**
	 * Hides the tutorial overlay; the View parameter matches the signature of an XML onClick
	 * handler.
	 */
	public void goOn (View v) {
		RelativeLayout tutorial = (RelativeLayout) findViewById(R.id.tutorial);
		tutorial.setVisibility(View.GONE);
	}

	// Share the rule on twitter
	protected final void shareOnTwitter(StoredRule r) {
		// In demo mode a dialog replaces sharing; otherwise a connection is required before the
		// progress dialog and ShareTask start.
		if (!DemoMode.getInstance().isActive()) {
			ConnectivityUtils.getInstance();
			if (ConnectivityUtils.isConnected(this)) {
				final ProgressDialog dialog = ProgressDialog.show(RuleDetailsActivity.this,
						"Loading", "Loading, please wait...");			
				ShareTask shareTask = new ShareTask();

				// ShareCallback gets the progress dialog and the Twitter button; the analytics
				// view below is sent as soon as the share starts, whatever its outcome.
				shareTask.share(this, r, new ShareCallback(this,
						dialog, twitterButton));
				Analytics.getInstance();
				String category = getString(R.string.ga_view_share_twitter);
				EasyTracker.getTracker().sendView(category);
			} else {
				Toast.makeText(this, R.string.rule_error_cant_share, Toast.LENGTH_SHORT).show();
			}
		}else{
			DemoDialog.getInstance().show(this, R.string.alert_go_normal_mode_message_share);
		}
	}

	final void shareOnFacebook(StoredRule r) {
		if (!DemoMode.getInstance().isActive()) {
			ConnectivityUtils.getInstance();
			if (ConnectivityUtils.isConnected(this)) {
				final ProgressDialog dialog = ProgressDialog.show(RuleDetailsActivity.this,
						"Loading", "Loading, please wait...");

				// Same flow as shareOnTwitter, but with a default message from resources and a
				// FacebookShareCallback bound to the Facebook button.
				String defaultMessage = getString(R.string.share_facebook_new_message);
				FacebookShareTask shareTask = new FacebookShareTask();
				shareTask.share(this, r, defaultMessage,
						new FacebookShareCallback(this, dialog,
								facebookButton));
				Analytics.getInstance();
				String category = getString(R.string.ga_view_share_fb);
				EasyTracker.getTracker().sendView(category);
			} else {
				Toast.makeText(this, R.string.rule_error_cant_share, Toast.LENGTH_SHORT).show();
			}
		} else {
			DemoDialog.getInstance().show(this, R.string.alert_go_normal_mode_message_share);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Sets RESULT_OK with an empty intent every time the page stops.
		setResult(RESULT_OK, new Intent());
	}

	private void refreshUi() {
		titleView.setText(storedRule.getTitle());
		// Icon names are looked up as drawables in this package; an unknown name gives 0 and falls
		// back to rule_active.
		if (!TextUtils.isEmpty(storedRule.getIcon())
				&& !storedRule.getIcon().equals("null")) {
			int resImage = getResources().getIdentifier(storedRule.getIcon(),
					"drawable", getPackageName());
			if (resImage != 0) {
				iconView.setImageResource(resImage);
			} else {
				iconView.setImageResource(R.drawable.rule_active);
			}
		} else {
			iconView.setImageResource(R.drawable.rule_active);
		}
		setTitle(storedRule.getTitle());
		// populate rule summary
		ruleSummary.setRuleDefinition(definition);
		ruleSummary.populate();
		// set the status of the button
		if (storedRule.isEnabled()) {
			runningLabel.setVisibility(View.VISIBLE);
			enableButton.setImageResource(R.drawable.rule_details_enable_button);
		} else {
			runningLabel.setVisibility(View.INVISIBLE);
			enableButton.setImageResource(R.drawable.rule_details_disable_button);
		}
		// Tags are shown only for public rules; the container is emptied first so repeated
		// refreshes do not stack tag views.
		if (SyncPolicy.fromValue(storedRule.getSynchronization()).isPublic()) {
			LinearLayout container = (LinearLayout) findViewById(R.id.rule_details_tags);
			LayoutInflater inflater = getLayoutInflater();
			try {
				container.removeAllViews();
			} catch (Exception ex) {

			}
			tagNames = TagStorage.getInstance().getTagNames(this);
			for (String tag : storedRule.getTags()) {
				String text = "is public " + tag;
				// Only tags that have a stored name get a view, labelled with that name rather
				// than the raw tag.
				if (tagNames.containsKey(tag)) {
					View tagView = inflater.inflate(
							R.layout.ui_ruler2_tag, null);
					TextView labelTag = (TextView) tagView
							.findViewById(R.id.ruler2_tag);
					labelTag.setText(tagNames.get(tag));
					container.addView(tagView);
				}
			}
		}

		TextView ruleDescription = (TextView) findViewById(R.id.rule_description_text);
		ruleDescription.setText(RuleDescriber.getInstance().describe(this, definition));

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 10 returns from the editor with the updated rule in data; request 135 starts a
		// Facebook share of the current rule.
		if (resultCode == RESULT_OK) {
			if (requestCode == 10) {
				// refresh ui
				storedRule = (StoredRule) data.getSerializableExtra("rule");
				try {
					definition = storedRule
							.getDefinition(RuleDetailsActivity.this);
				} catch (RuleStorageException e) {
					String error = "unable to load rule definition "
							+ storedRule.getRuleId();
					DialogHelper
							.showError(this, new ReloadErrorHandler(RuleDetailsActivity.this));
					return;
				} catch (NullPointerException e1) {
					DialogHelper.showError(this,
							new NullRuleErrorHandler(this));
					return;
				}

				refreshUi();
			} else if (requestCode == 135) {
				shareOnFacebook(storedRule);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (pendingShare) {
			// The deferred share runs once, and the flag is cleared after the call so a later
			// resume does not repeat it.
			shareOnTwitter(storedRule);
			pendingShare = false;
		}
		// Paired with removeListener in onPause, so the listener is registered only while the page
		// is in the foreground.
		RuleActivationManager.getInstance().addListener(sharedListener);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// unregister listener
		RuleActivationManager.getInstance().removeListener(sharedListener);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

}
