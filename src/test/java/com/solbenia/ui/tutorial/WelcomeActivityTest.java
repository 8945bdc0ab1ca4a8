package com.solbenia.ui.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.solbenia.R;
import com.solbenia.session.SessionManager;
import com.solbenia.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

	@Test
	public void firstLaunchShowsWelcomeThenTutorialThenSignIn() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
		assertFalse(welcome.isFinishing());

		welcome.findViewById(R.id.btn_start).performClick();
		TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class, next(welcome, TutorialActivity.class)).setup().get();
		ViewPager slides = (ViewPager) tutorial.findViewById(R.id.tutorial_slides);
		for (int i = 1; i < slides.getAdapter().getCount(); i++) {
			tutorial.findViewById(R.id.arrow_forward).performClick();
		}
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, tutorial.findViewById(R.id.btn_done).getVisibility());
		tutorial.findViewById(R.id.btn_done).performClick();

		next(tutorial, LoginActivity.class);
		assertTrue(SessionManager.getInstance().isTutorialShown(tutorial));
	}

	@Test
	public void tutorialShownGoesStraightToSignIn() {
		SessionManager.getInstance().setTutorialShown(RuntimeEnvironment.getApplication(), true);
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		next(welcome, LoginActivity.class);
	}

	/** The activity has finished and started the given screen. */
	private static Intent next(Activity activity, Class<? extends Activity> expected) {
		assertTrue(activity.isFinishing());
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}
}
