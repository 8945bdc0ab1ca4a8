package com.solbenia.ui.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.solbenia.R;
import com.solbenia.rest.model.topics.Article;
import com.solbenia.rest.model.topics.Topic;
import com.solbenia.sdk.RuleFixture;
import com.solbenia.ui.CommunityFixture;
import com.solbenia.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Support from the settings: the topics with their articles, and an article opened by its link, as
 * the app's server gives them.
 */
@RunWith(RobolectricTestRunner.class)
public class SupportActivityTest {

	private CommunityFixture community;

	@Before
	public void setUp() throws Exception {
		community = CommunityFixture.signIn(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		community.stop();
	}

	@Test
	public void topicsFromSettingsAndAnArticleByItsLinkLoad() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btn_support).performClick();
		Intent opened = shadowOf(main).getNextStartedActivity();
		final SupportActivity support = Robolectric.buildActivity(SupportActivity.class, opened).setup().get();

		RuleFixture.waitFor(() -> support.loader.getVisibility() == View.GONE);
		assertEquals(2, support.adapter.getGroupCount());
		assertEquals("Getting started", ((Topic) support.adapter.getGroup(0)).getName());
		assertEquals("Sharing a rule", ((Article) support.adapter.getChild(0, 1)).getSubject());

		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(community.server.getBaseUrl() + "/desk/article/3"));
		final ArticleActivity article = Robolectric.buildActivity(ArticleActivity.class, link).setup().get();

		RuleFixture.waitFor(() -> article.webView.getVisibility() == View.VISIBLE);
		assertTrue(shadowOf(article.webView).getLastLoadDataWithBaseURL().data.contains("Sign in to keep your rules"));
	}
}
