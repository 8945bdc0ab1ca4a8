/*
 * Back ease-in-out from 0 to change, dipping below 0 early and passing change before settling.
 */
package com.solbenia.ui.easing;

/**
 * <code><b>t.ease.back</b>(t, d) = (t /= d/2) < 1 ?
 * c/2*(t*t*(((s*=(1.525))+1)*t - s)) + b :
 * c/2*((t-=2)*t*(((s*=(1.525))+1)*t + s) + 2) + b</code>
 * 
 */
class BackEaseInOut extends Easing {

    @Override
    protected float computeEase(float time, float duration, float change) {
        float c = change;
        float b = 0;
        float d = duration;
        float t = time;
        float s = 1.70158f;
        
        // t becomes time in half-durations; at half the duration t is 1, the second branch gives t
        // -= 2 = -1 and returns change/2, and at the full duration it returns change.
        float value = (t = t / (d / 2)) < 1 ?
                (c / 2) * (t * t * (((s *= (1.525)) + 1) * t - s)) + b :
                (c / 2) * ((t -= 2) * t * (((s *= (1.525)) + 1) * t + s) + 2) + b;
        
        return value;
    }

}
