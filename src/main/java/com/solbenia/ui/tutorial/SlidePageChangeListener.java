/*
 * Refreshes the tutorial's arrows, done button and page dots whenever a slide is selected, whether
 * by swipe or by arrow. Scroll progress and scroll state changes are ignored.
 */
package com.solbenia.ui.tutorial;

import android.support.v4.view.ViewPager;

class SlidePageChangeListener implements ViewPager.OnPageChangeListener {

  final TutorialActivity activity;

  SlidePageChangeListener(TutorialActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int position) {
    activity.updateControls();
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }
}
