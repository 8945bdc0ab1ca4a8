/*
 * Callback pair fired when the left or right option is chosen.
 */
package com.solbenia.ui.controls.swipe;

public interface OnOptionSelectedListener {
    void onLeftOptionSelected();
    void onRightOptionSelected();
}
