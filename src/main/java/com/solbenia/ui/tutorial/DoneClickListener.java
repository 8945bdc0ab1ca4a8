/*
 * Handles the tutorial's done button. It first records that the tutorial was shown, which makes
 * WelcomeActivity go straight to login next time. It then either opens LoginActivity or simply
 * closes the tutorial.
 */
package com.solbenia.ui.tutorial;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.solbenia.R;
import com.solbenia.session.SessionManager;
import com.solbenia.ui.LoginActivity;

class DoneClickListener implements View.OnClickListener {

  final TutorialActivity activity;
  final Context context;

  DoneClickListener(TutorialActivity activity, Context context) {
    this.activity = activity;
    this.context = context;
  }

  @Override
  public void onClick(View view) {
    SessionManager sessionManager = SessionManager.getInstance();
    sessionManager.setTutorialShown(context, true);
    // start login activity only if tutorial was viewed from Welcome activity
    if (activity.fromWelcome) {
      Intent intent = new Intent(context, LoginActivity.class);
      activity.startActivity(intent);
      activity.overridePendingTransition(R.anim.activity_enter_from_bottom, R.anim.activity_hold);
      // Finishing removes the tutorial, so going back from login does not return to it.
      activity.finish();
    } else {
      activity.finishTutorial();
    }
  }
}
