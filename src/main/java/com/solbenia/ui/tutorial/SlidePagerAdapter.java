/*
 * Serves the tutorial's slide fragments directly from TutorialActivity.slides, so that list has to
 * be built before this adapter is attached to the pager.
 */
package com.solbenia.ui.tutorial;

import android.app.Fragment;
import android.app.FragmentManager;

class SlidePagerAdapter extends android.support.v13.app.FragmentPagerAdapter {

  final TutorialActivity activity;

  public SlidePagerAdapter(TutorialActivity activity, FragmentManager fragmentManager) {
    super(fragmentManager);
    this.activity = activity;
  }

  @Override
  public Fragment getItem(int slidePage) {
    return activity.slides.get(slidePage);
  }

  @Override
  public int getCount() {
    return activity.slides.size();
  }

}
