package com.solbenia.ui.easing;

/**
 * <code><b>t.ease.expo</b>(t, d) = #(t === 0) ? b
 * : #(t === d) ? b + c
 * : #(t /= d/2) < 1 ? c/2 * #Math.pow(2, 10 * (t - 1)) + b
 * : c/2 * (-Math.pow(2, -10 * --t) + 2) + b</code>
 * 
 */
class ExpoEaseInOut extends Easing {

    @Override
    protected float computeEase(float time, float duration, float change) {
        float c = change;
        float b = 0;
        float d = duration;
        float t = time;
        
        float value;
        
        // Endpoints are special-cased because the power term never reaches 0. At time 0 it would
        // give c/2 * 2^-10, about change/2048.
        if (t == 0) {
            value = b;
        } else if (t == d) {
            value = b + c;
        } else if ((t /= d/2) < 1) {
            value = c/2 * (float) Math.pow(2, 10 * (t - 1)) + b;
        } else {
            value = (float) (c/2 * ((-Math.pow(2, -10 * --t) + 2) + b));
        }
        
        return value;
    }

}
