/*
 * Straight-line easing: time 0.25 of duration 1 with change 80 gives 20.
 */
package com.solbenia.ui.easing;

/**
 *  f(t)=c*t/d
 * 
 */
class LinearEase extends Easing {

    @Override
    protected float computeEase(float time, float duration, float change) {
        return change * time / duration;
    }

}
