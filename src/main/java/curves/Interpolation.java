/*
 * Static animation helpers: shared interpolator instances plus linear blending of floats and ints
 * by a fraction. interpolateBetween confines a blend to a sub-window of the fraction.
 */
package curves;

import android.view.animation.LinearInterpolator;

public abstract class Interpolation {
    public static final LinearInterpolator linearInterpolator = new LinearInterpolator();
    public static final PresetInterpolator accelerateInterpolator = new PresetInterpolator(1);
    public static final PresetInterpolator decelerateInterpolator = new PresetInterpolator(0);
    public static final PresetInterpolator anticipateInterpolator = new PresetInterpolator(2);

    public static float interpolate(float start, float end, float fraction) {
        // For example, a fraction of 0.25 between 10 and 30 gives 15. Fractions outside 0..1
        // extrapolate past the ends.
        return ((end - start) * fraction) + start;
    }

    // Maps fraction from [startFraction, endFraction] onto [start, end], clamped at both ends
    public static float interpolateBetween(float start, float end, float startFraction, float endFraction, float fraction) {
        // With start 0, end 100, window 0.5..1 and fraction 0.75, the inner fraction is 0.5,
        // giving 50. An empty window never divides, because one of the two comparisons always
        // matches first.
        return fraction <= startFraction ? start : fraction >= endFraction ? end : interpolate(start, end, (fraction - startFraction) / (endFraction - startFraction));
    }

    public static int interpolateInt(int start, int end, float fraction) {
        // Only the offset is rounded: start 0, end 5 and fraction 0.5 give round(2.5) = 3.
        return Math.round(fraction * (end - start)) + start;
    }
}
