package com.solbenia.ui.easing;

/**
 * <code><b>t.ease.quad</b>(t, d) = (t /= d/2) < 1 ?
 * (c/2 * t * t + b) :
 * (-c/2 * ((--t) * (t-2) - 1) + b)</code>
 * 
 */
class QuadEaseInOut extends Easing {

    @Override
    protected float computeEase(float time, float duration, float change) {
        float c = change;
        float b = 0;
        float d = duration;
        float t = time;
        
        // --t shifts t before (t - 2) reads it, so the second half is -c/2 * ((t-1)(t-3) - 1). At
        // t=2 this gives -c/2 * -2 = change.
        float value = ((t /= d / 2 ) < 1 ?
                (c / 2 * t * t + b) :
                (-c / 2 * ((--t) * (t - 2) - 1) + b));
        
        return value;
    }

}
