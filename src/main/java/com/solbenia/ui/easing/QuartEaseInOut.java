package com.solbenia.ui.easing;

/**
 * <code s><b>t.ease.quart</b>(t, d) = (t /= d/2) < 1 ?
 * (c/2 * t * t * t * t + b) :
 * (-c/2 * ((t -= 2) * t * t * t - 2) + b</code>
 * 
 */
class QuartEaseInOut extends Easing {

    @Override
    protected float computeEase(float time, float duration, float change) {
        float c = change;
        float b = 0;
        float d = duration;
        float t = time;
        
        // The second half mirrors the first. At t=1, (-1)^4 - 2 = -1 gives change/2, and t=2 gives
        // -c/2 * -2 = change.
        float value = ((t /= d / 2) < 1 ?
                (c / 2 * t * t * t * t + b) :
                ((-c / 2) * (((t -= 2) * t * t * t) - 2) + b));
        
        return value;
    }

}
