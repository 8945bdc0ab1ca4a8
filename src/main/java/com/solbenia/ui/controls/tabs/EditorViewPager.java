/*
 * ViewPager that remembers the listener set through setOnPageChangeListener. It calls that
 * listener's onPageSelected even when setCurrentItem targets the page already shown, then
 * delegates to the normal page change.
 */
package com.solbenia.ui.controls.tabs;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class EditorViewPager extends ViewPager {
    
    private OnPageChangeListener pageChangeListener;

    public EditorViewPager(Context context) {
        super(context);
    }

    public EditorViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public void setCurrentItem(int item) {
        // Only the listener given to setOnPageChangeListener is notified here.
        if (getCurrentItem() == item) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(item);
            }
        }
        super.setCurrentItem(item);
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        super.setOnPageChangeListener(listener);
        pageChangeListener = listener;
    }

}
