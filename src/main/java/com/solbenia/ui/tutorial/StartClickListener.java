/*
 * Handles the welcome screen's start button. It opens TutorialActivity flagged as coming from the
 * welcome screen, so the tutorial's done button leads on to login, and then finishes the welcome
 * screen.
 */
package com.solbenia.ui.tutorial;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.solbenia.R;

class StartClickListener implements View.OnClickListener {

  final WelcomeActivity activity;
  final Context context;

  StartClickListener(WelcomeActivity activity, Context context) {
    this.activity = activity;
    this.context = context;
  }

  @Override
  public void onClick(View view) {
    Intent intent = new Intent(context, TutorialActivity.class);
    intent.putExtra(TutorialActivity.PARAM_FROM_WELCOME, true);
    activity.startActivity(intent);
    activity.overridePendingTransition(R.anim.activity_enter_from_bottom, R.anim.activity_hold);
    activity.finish();
  }
}
