package com.solbenia.ui.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solbenia.R;
import com.solbenia.notification.RuleSync;
import com.solbenia.ruledef.v10.RuleDefinition;
import com.solbenia.sdk.RuleFixture;
import com.solbenia.sdk.Solbenia;
import com.solbenia.sdk.storage.rule.StoredRule;
import com.solbenia.ui.CommunityFixture;
import com.solbenia.ui.adapters.LoadingItem;
import com.solbenia.ui.adapters.RuleItem;
import com.solbenia.ui.community.ratings.ReviewItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * The community wall against the replacement server holding rules shared by other users: it lists
 * them, a rule opens in its details, where it is installed here (through the parameter editor
 * when it lacks values) and rated.
 */
@RunWith(RobolectricTestRunner.class)
public class WallActivityTest {

	private Context context;
	private CommunityFixture community;
	private RuleDefinition older;
	private RuleDefinition newer;

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		community = new CommunityFixture(context, "ann@example.com");
		older = new RuleFixture("shared-1").trigger("BATTERY", "PLUGGED").definition();
		newer = new RuleFixture("shared-2").trigger("BATTERY", "UNPLUGGED").definition();
		community.share("bob@example.com", older);
		community.share("carl@example.com", newer);
	}

	@After
	public void tearDown() {
		community.stop();
	}

	private WallActivity openWall(String category) throws Exception {
		Intent intent = new Intent(context, WallActivity.class).putExtra("category", category);
		WallActivity wall = Robolectric.buildActivity(WallActivity.class, intent).setup().get();
		RuleFixture.waitFor(() -> wall.rules.size() > 0);
		return wall;
	}

	/** Taps a rule row, as the user does, and opens the details it asks for. */
	private PublicRuleDetailsActivity openDetails(WallActivity wall, int position) {
		ListView list = (ListView) wall.findViewById(R.id.lst_featured_rules);
		wall.adapter.getView(position, null, list).findViewById(R.id.public_rule_tap_area).performClick();
		ShadowActivity.IntentForResult started = shadowOf(wall).getNextStartedActivityForResult();
		assertEquals(1235, started.requestCode);
		return Robolectric.buildActivity(PublicRuleDetailsActivity.class, started.intent).setup().get();
	}

	@Test
	public void recentsListTheSharedRulesNewestFirst() throws Exception {
		WallActivity wall = openWall("recents");
		assertEquals(3, wall.rules.size());
		assertEquals(RuleSync.encodeRuleDefinition(context, newer), ((RuleItem) wall.rules.get(0)).getContent());
		assertEquals("carl", ((RuleItem) wall.rules.get(0)).getCreator());
		assertEquals(RuleSync.encodeRuleDefinition(context, older), ((RuleItem) wall.rules.get(1)).getContent());
		assertTrue(wall.rules.get(2) instanceof LoadingItem);
	}

	@Test
	public void stoppingAtTheEndTwiceWhileAPageLoadsAppendsItOnce() throws Exception {
		// rules differing in their number of performers, so each is its own public rule
		RuleFixture more = new RuleFixture("shared-3").trigger("BATTERY", "PLUGGED");
		for (int i = 3; i <= 13; i++) {
			RuleDefinition definition = more.performer("NOTIFICATION", "TOAST", "TEXT", "CORE", "STRING", "hi").definition();
			definition.setId("shared-" + i);
			community.share("bob@example.com", definition);
		}
		WallActivity wall = openWall("recents");
		assertEquals(11, wall.rules.size());
		ListView list = (ListView) wall.findViewById(R.id.lst_featured_rules);
		AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
		scroll.onScroll(list, 1, 10, 11);
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		RuleFixture.waitFor(() -> wall.rules.size() > 11);
		Thread.sleep(500);
		ShadowLooper.idleMainLooper();
		assertEquals(14, wall.rules.size());
	}

	@Test
	public void installingARuleStoresAndStartsItHere() throws Exception {
		PublicRuleDetailsActivity details = openDetails(openWall("recents"), 1);
		details.findViewById(R.id.btn_add_rule).performClick();
		StoredRule installed = Solbenia.loadRuleById(context, older.getId());
		assertTrue(installed.isEnabled());
		assertEquals(View.VISIBLE, details.findViewById(R.id.btn_open_rule).getVisibility());
		assertEquals(View.GONE, details.findViewById(R.id.btn_add_rule).getVisibility());
	}

	@Test
	public void ruleLackingValuesIsInstalledThroughTheParameterEditor() throws Exception {
		RuleDefinition dataFree = new RuleFixture("shared-3").trigger("WIFI", "CONNECTED", "SSID", "CORE", "STRING", "HomeNet")
				.definition();
		// shared without the owner's values
		dataFree.getProperties().get(0).setValue(null);
		community.share("dan@example.com", dataFree);
		PublicRuleDetailsActivity details = openDetails(openWall("recents"), 0);
		details.findViewById(R.id.btn_add_rule).performClick();
		assertEquals(View.VISIBLE, details.findViewById(R.id.rule_editor_frame).getVisibility());
		assertNull(Solbenia.loadRuleById(context, dataFree.getId()));
	}

	@Test
	public void ratingShowsInTheReviews() throws Exception {
		PublicRuleDetailsActivity details = openDetails(openWall("hot"), 0);
		details.findViewById(R.id.btn_rate_rule).performClick();
		ShadowLooper.idleMainLooper();
		AlertDialog rate = (AlertDialog) details.ratingsDialog.getDialog();
		((RatingBar) rate.findViewById(R.id.ratingBarRateRule)).setRating(4);
		((TextView) rate.findViewById(R.id.txt_rating_comment)).setText("Saves my battery");
		rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		View cardList = details.findViewById(R.id.lst_ratings);
		RuleFixture.waitFor(() -> cardList.getVisibility() == View.VISIBLE);

		// opened again, the rule shows the rating, and all its reviews list it
		PublicRuleDetailsActivity again = Robolectric.buildActivity(PublicRuleDetailsActivity.class, details.getIntent())
				.setup().get();
		View seeReviews = again.findViewById(R.id.txt_see_reviews);
		ListView card = (ListView) again.findViewById(R.id.lst_ratings);
		RuleFixture.waitFor(() -> card.getLastVisiblePosition() == 0);
		ShadowLooper.idleMainLooper();
		// the one review fits in the card, so the link to more reviews stays hidden
		assertEquals(View.GONE, seeReviews.getVisibility());
		seeReviews.performClick();
		ShadowLooper.idleMainLooper();
		ListView reviews = (ListView) again.reviewsDialog.getDialog().findViewById(R.id.lst_ratings);
		RuleFixture.waitFor(() -> reviews.getAdapter().getItem(0) instanceof ReviewItem);
		ReviewItem review = (ReviewItem) reviews.getAdapter().getItem(0);
		assertEquals(4, review.getRating());
		assertEquals("Saves my battery", review.getComment());
		assertEquals("ann (You)", review.getUser());
	}
}
