package com.solbenia.ui.featured;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import com.solbenia.R;
import com.solbenia.sdk.RuleFixture;
import com.solbenia.sdk.storage.rule.StoredRule;
import com.solbenia.ui.CommunityFixture;
import com.solbenia.ui.MainActivity;
import com.solbenia.ui.adapters.RuleItem;
import com.solbenia.ui.community.PublicRuleDetailsActivity;
import com.solbenia.ui.dialog.PublishFeaturedRuleDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Explore tab against the replacement server: it lists the featured packs, a pack opens the
 * rules featured in it (here one an admin published from the app), and an admin retitles one.
 */
@RunWith(RobolectricTestRunner.class)
public class FeaturedFragmentTest {

	private Context context;
	private CommunityFixture community;

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		community = new CommunityFixture(context, "ann@example.com");
	}

	@After
	public void tearDown() {
		community.stop();
	}

	/** Publishes an own rule into the first category (home) with an English title. */
	private void publishFeatured(Activity host, StoredRule rule, String title) throws Exception {
		PublishFeaturedRuleDialog dialog = PublishFeaturedRuleDialog.newInstance(rule);
		dialog.show(host.getFragmentManager(), null);
		shadowOf(Looper.getMainLooper()).idle();
		Spinner categories = (Spinner) dialog.getDialog().findViewById(R.id.spinner_featured_category);
		RuleFixture.waitFor(() -> categories.getAdapter() != null);
		LinearLayout titles = (LinearLayout) dialog.getDialog().findViewById(R.id.layout_titles);
		((EditText) titles.getChildAt(0).findViewById(R.id.txt_title)).setText(title);
		dialog.getDialog().findViewById(R.id.ruler2_featured_confirm_btn).performClick();
		RuleFixture.waitFor(() -> dialog.getDialog() == null || !dialog.getDialog().isShowing());
	}

	@Test
	public void exploreListsThePacksAndAPackListsItsRules() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		publishFeatured(host, new RuleFixture("own-1").trigger("BATTERY", "PLUGGED").saveAndEnable(context), "Charge at home");

		// the main screen's Explore tab
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = (ListView) main.findViewById(R.id.lst_featured_packs);
		RuleFixture.waitFor(() -> list.getAdapter().getCount() > 0);
		List<String> packs = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) instanceof PackItem) {
				packs.add(((PackItem) list.getAdapter().getItem(i)).getTitle());
			}
		}
		assertEquals(Arrays.asList("At home", "On the road", "At work"), packs);

		list.getAdapter().getView(list.getAdapter().getCount() - 3, null, list).performClick();
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals("home", started.getStringExtra("category"));
		FeaturedCategoryActivity category = Robolectric.buildActivity(FeaturedCategoryActivity.class, started).setup().get();
		RuleFixture.waitFor(() -> category.items.size() > 1);
		assertEquals("Charge at home", ((RuleItem) category.items.get(1)).getTitle());
	}

	@Test
	public void adminRetitlesAFeaturedRule() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		publishFeatured(host, new RuleFixture("own-2").trigger("BATTERY", "UNPLUGGED").saveAndEnable(context), "Unplugged");
		Intent open = new Intent(context, FeaturedCategoryActivity.class).putExtra("title", "At home").putExtra("category", "home");
		FeaturedCategoryActivity category = Robolectric.buildActivity(FeaturedCategoryActivity.class, open).setup().get();
		RuleFixture.waitFor(() -> category.items.size() > 1);
		ListView list = (ListView) category.findViewById(R.id.lst_featured_rules);
		category.adapter.getView(1, null, list).findViewById(R.id.public_rule_tap_area).performClick();
		ShadowActivity.IntentForResult started = shadowOf(category).getNextStartedActivityForResult();
		PublicRuleDetailsActivity details = Robolectric.buildActivity(PublicRuleDetailsActivity.class, started.intent).setup().get();

		details.onOptionsItemSelected(new RoboMenuItem(R.id.action_rule_titles));
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog titles = (AlertDialog) ShadowDialog.getLatestDialog();
		LinearLayout rows = (LinearLayout) titles.findViewById(R.id.titles_container);
		((EditText) rows.getChildAt(0).findViewById(R.id.txt_title)).setText("Unplugged at home");
		titles.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		RuleFixture.waitFor(details::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());

		shadowOf(category).receiveResult(started.intent, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
		assertEquals("Unplugged at home", ((RuleItem) category.items.get(1)).getTitle());
		FeaturedCategoryActivity reopened = Robolectric.buildActivity(FeaturedCategoryActivity.class, open).setup().get();
		RuleFixture.waitFor(() -> reopened.items.size() > 1);
		assertEquals("Unplugged at home", ((RuleItem) reopened.items.get(1)).getTitle());
	}
}
