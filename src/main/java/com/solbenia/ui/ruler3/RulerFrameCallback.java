/*
 * Default wheel callback for BaseRulerFragment: each onFrame call redraws the fragment's surface
 * through drawFrame.
 */
package com.solbenia.ui.ruler3;

import com.solbenia.ui.ruler3.wheel.WheelCallback;

class RulerFrameCallback extends WheelCallback {

    final BaseRulerFragment fragment;
    
    RulerFrameCallback(BaseRulerFragment f) {
        this.fragment = f;
    }
    
    @Override
    public void onFrame() {
        this.fragment.drawFrame();
    }
}
