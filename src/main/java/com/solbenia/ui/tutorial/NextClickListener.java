/*
 * Forward-arrow handler that asks TutorialActivity to advance one slide; goNext does nothing on
 * the last slide.
 */
package com.solbenia.ui.tutorial;

import android.view.View;

class NextClickListener implements View.OnClickListener {

  final TutorialActivity activity;

  NextClickListener(TutorialActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.goNext();
  }
}
