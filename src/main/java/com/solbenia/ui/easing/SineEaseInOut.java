/*
 * Sine ease-in-out: at half the duration cos(π/2) is 0, giving change/2; at the full duration cos
 * π is -1, giving change.
 */
package com.solbenia.ui.easing;

/**
 * <code><b>t.ease.sine</b>(t, d) = - c/2 * (#Math.cos(#PI*t/d) - 1) + b</code>
 * 
 */
class SineEaseInOut extends Easing {

    @Override
    protected float computeEase(float time, float duration, float change) {
        float c = change;
        float b = 0;
        float d = duration;
        float t = time;
        
        float value = (float) (-c / 2 * (Math.cos(Math.PI * t / d) - 1) + b);
        
        return value;
    }

}
