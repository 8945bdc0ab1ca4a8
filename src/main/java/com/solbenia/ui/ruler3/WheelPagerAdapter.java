/*
 * Pager adapter that serves the fragment's wheel list by position, so the page count and page
 * order follow the list.
 */
package com.solbenia.ui.ruler3;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class WheelPagerAdapter extends FragmentPagerAdapter {

    final RulePartBuilderFragment fragment;

    public WheelPagerAdapter(RulePartBuilderFragment fragment, FragmentManager fm) {
        super(fm);
        this.fragment = fragment;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the existing wheel instead of creating a new one. The list must be built before
        // setAdapter, as onActivityCreated does.
        return this.fragment.wheels.get(position);
    }

    @Override
    public int getCount() {
        return this.fragment.wheels.size();
    }
}
