package com.solbenia.ui.easing;

/**
 * <code><b>t.ease.quint</b>(t, d) = (t /= d / 2) < 1 ?
 * (c/2 * t * t * t * t * t + b) :
 * (c/2 * ((t -= 2) * t * t * t * t + 2) + b)</code>
 * 
 */
class QuintEaseInOut extends Easing {

    @Override
    protected float computeEase(float time, float duration, float change) {
        float c = change;
        float b = 0;
        float d = duration;
        float t = time;
        
        // The odd power lets the second half add 2 without flipping sign. t=1 gives (-1)^5+2 = 1,
        // so change/2, and t=2 gives change.
        float value = ((t /= d / 2) < 1 ?
                (c / 2 * t * t * t * t * t + b) :
                (c / 2 * ((t -= 2) * t * t * t * t + 2) + b));
        
        return value;
    }

}
