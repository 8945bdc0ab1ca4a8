/*
 * Forwards touches on the ruler surface to the fragment. The event is consumed only when the
 * fragment returns true, which can happen only while the explorer is started.
 */
package com.solbenia.ui.ruler3;

import android.view.MotionEvent;
import android.view.View;

class RulerTouchListener implements View.OnTouchListener {
    
    final BaseRulerFragment fragment;
    
    RulerTouchListener(BaseRulerFragment f) {
        this.fragment = f;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return this.fragment.onTouchEvent(event);
    }
}
