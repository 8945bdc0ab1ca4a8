package com.solbenia.ui.easing;

/**
 * <code><b>t.ease.circ</b>(t, d) = #t /= d/2 < 1 : -c/2 * (#Math.sqrt(1 - t*t) - 1) + b : c/2 * (#Math.sqrt(1 - (t-=2)*t) + 1) + b</code>
 * 
 */
class CircEaseInOut extends Easing {

    @Override
    protected float computeEase(float time, float duration, float change) {
        float c = change;
        float b = 0;
        float d = duration;
        float t = time;
        
        // t becomes 0..2 and each half traces a quarter circle. A time past 1.5 times the duration
        // takes the square root of a negative and gives NaN.
        float value = (t /= d / 2) < 1 ?
                (-c / 2) * ((float)(Math.sqrt(1 - t * t)) - 1) + b :
                (c / 2) * ((float)(Math.sqrt(1 - (t -= 2) * t) + 1)) + b;
        
        return value;
    }

}
