package com.solbenia.ui.easing;

/**
 * <code><b>t.ease.cubic</b>(t, d) = (t /= d/2) < 1 ?
 * (c/2 * t * t * t + b) :
 * (c/2 * ((t -= 2) * t * t + 2) + b)</code>
 * 
 */
class CubicEaseInOut extends Easing {

    @Override
    protected float computeEase(float time, float duration, float change) {
        float c = change;
        float b = 0;
        float d = duration;
        float t = time;
        
        // t is rescaled to 0..2, and each half is a cube mirrored around the midpoint. At half
        // time t=1 takes the second branch: (-1)^3+2 = 1, giving change/2.
        float value = ((t /= d / 2) < 1 ?
                (c / 2 * t * t * t + b) :
                (c / 2 * ((t -= 2) * t * t + 2) + b));
        
        return value;
    }

}
