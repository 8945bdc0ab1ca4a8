package com.solbenia.ui.easing;

/**
 * <code class="div"><pre> <b>t.ease.elastic</b>(t, d) = #(t==0) ? b
 * : #(t/=d/2)==2.0f ? b + c
 * : #{
 * float p = d*.45f, s = p/4;
 * (t < 1) ?
 * -.5f * c * #Math.pow(2, 10 * (t-=1)) * #Math.sin( #(t*d-s)*(2*#PI)/p ) + b
 * : c * #Math.pow(2, -10 * (t-=1)) * #Math.sin( #(t*d-s)*(2*#PI)/p )*.5f + c + b;
 * } </pre></code>
 * 
 */
class ElasticEaseInOut extends Easing {

    @Override
    protected float computeEase(float time, float duration, float change) {
        float c = change;
        float b = 0;
        float d = duration;
        float t = time;
        
        float value;
        
        // Zero time returns 0 exactly, because the formula itself leaves a small nonzero value
        // there.
        if (t == 0) {
            value = b;
        } else  if ((t /= d/2) == 2) {
            value = b + c;
        } else {
            // The period is 45% of the duration and s is a quarter of it, so the oscillation
            // scales with the duration.
            float p = d * .45f;
            float s = p / 4;
            if (t < 1) {
                // The decrement happens here, so the sine on the next line reads t minus 1.
                float coeff = (c * (float)Math.pow(2, 10 * (t -= 1))); 
                float firstSine = coeff * (float)Math.sin( ( t * d - s ) * (2 * (float)Math.PI) / p );
                value = -.5f * firstSine + b; 
            } else {
                // Same shift for the second half, with the amplitude now decaying toward change.
                float coeff = (c * (float)Math.pow(2, -10 * (t -= 1)));
                float secondSine = coeff * (float)Math.sin( ( t * d - s ) * (2 * (float)Math.PI) / p );
                value = secondSine * .5f + c + b;
            }
        }
        
        return value;
    }

}
