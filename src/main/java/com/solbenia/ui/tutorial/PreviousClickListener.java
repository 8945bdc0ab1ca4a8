/*
 * Back-arrow handler that asks TutorialActivity to step back one slide; on the first slide
 * goPrevious closes the tutorial instead.
 */
package com.solbenia.ui.tutorial;

import android.view.View;

class PreviousClickListener implements View.OnClickListener {

  final TutorialActivity activity;

  PreviousClickListener(TutorialActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.goPrevious();
  }
}
