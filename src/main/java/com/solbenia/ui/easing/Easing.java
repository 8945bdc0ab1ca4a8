package com.solbenia.ui.easing;

/**
 * Base class for easing functions. Easing functions allow animating objects
 * with pointed interpolations, like an accelerator, a decelerator, a spring
 * effect, and so on.<br>
 * Always use one of the members of this class, for example
 * {@link Easing#QUART}.
 */
public abstract class Easing {

    /** {@link LinearEase} */
    public static final Easing LINEAR   = new LinearEase();
    /** {@link BackEaseInOut} */
    public static final Easing BACK     = new BackEaseInOut();
    /** {@link CircEaseInOut} */
    public static final Easing CIRC     = new CircEaseInOut();
    /** {@link CubicEaseInOut} */
    public static final Easing CUBIC    = new CubicEaseInOut();
    /** {@link ExpoEaseInOut} */
    public static final Easing EXPO     = new ExpoEaseInOut();
    /** {@link QuadEaseInOut} */
    public static final Easing QUAD     = new QuadEaseInOut();
    /** {@link QuartEaseInOut} */
    public static final Easing QUART    = new QuartEaseInOut();
    /** {@link QuintEaseInOut} */
    public static final Easing QUINT    = new QuintEaseInOut();
    /** {@link SineEaseInOut} */
    public static final Easing SINE     = new SineEaseInOut();
    /** {@link ElasticEaseInOut} */
    public static final Easing ELASTIC  = new ElasticEaseInOut();
    
    /**
     * Compute and returns the next value to animate. Basically, the parameters
     * identify the time instant in which you want to know which is the reference
     * to which set the object at.<br>
     * This method is not intended to be overridden. Each easing function must
     * implement {@link #computeEase(float, float, float)} protected method
     * instead.
     * @param time instant in which next value should be calculated
     * @param duration total duration of the animation
     * @param change final value of the thing to animate
     * @return the eased value at the given time instant
     */
    public float ease(long time, long duration, float change) {
        // Milliseconds become seconds before the curve runs. The 1.0f factor forces float
        // division, so 999 ms gives 0.999 and not 0. The curves shown depend only on the
        // time-to-duration ratio: 500 of 1000 ms gives t=0.5 and d=1.0.
        return computeEase(1.0f * time / 1000, 1.0f * duration / 1000, change);
    }
    
    
    /**
     * Implementations start at 0 and reach change when time equals duration. A zero duration makes
     * their float division yield infinity or NaN.
     */
    protected abstract float computeEase(float time, float duration, float change);
}
