/*
 * Fixes the expected numbers of the Interpolation helpers under Robolectric: linear, windowed,
 * rounded-integer and preset-curve interpolation.
 */
package curves;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterpolationTest {
    @Test
    public void interpolateExtrapolatesOutsideZeroToOne() {
        // Expected: 10 + 10 × 0.25 = 12.5, and 10 + 10 × 1.5 = 25, which is past the end value.
        assertEquals(12.5f, Interpolation.interpolate(10f, 20f, 0.25f), 0f);
        assertEquals(25f, Interpolation.interpolate(10f, 20f, 1.5f), 0f);
    }

    @Test
    public void interpolateBetweenClampsAndMapsTheWindow() {
        // Window 0.2–0.6: fractions before or after it give the ends, and 0.4 maps to 0.2 / 0.4 =
        // 0.5, so 50.
        assertEquals(0f, Interpolation.interpolateBetween(0f, 100f, 0.2f, 0.6f, 0.1f), 0f);
        assertEquals(100f, Interpolation.interpolateBetween(0f, 100f, 0.2f, 0.6f, 0.9f), 0f);
        assertEquals(50f, Interpolation.interpolateBetween(0f, 100f, 0.2f, 0.6f, 0.4f), 1e-4f);
        // A zero-width window must give the start value rather than divide by zero.
        assertEquals(7f, Interpolation.interpolateBetween(7f, 9f, 0.5f, 0.5f, 0.5f), 0f);
    }

    @Test
    public void interpolateIntRoundsToNearest() {
        // 1.5 rounds to 2, and 10 − 10 × 0.1 = 9 covers a falling range.
        assertEquals(2, Interpolation.interpolateInt(0, 3, 0.5f));
        assertEquals(9, Interpolation.interpolateInt(10, 0, 0.1f));
    }

    @Test
    public void presetInterpolatorsEaseTheirOwnWay() {
        assertEquals(0.5f, Interpolation.linearInterpolator.getInterpolation(0.5f), 0f);
        assertEquals(0.25f, Interpolation.accelerateInterpolator.getInterpolation(0.5f), 1e-6f);
        assertEquals(0.75f, Interpolation.decelerateInterpolator.getInterpolation(0.5f), 1e-6f);
        assertEquals(true, Interpolation.anticipateInterpolator.getInterpolation(0.3f) < 0f);
        assertEquals(1f, Interpolation.anticipateInterpolator.getInterpolation(1f), 1e-6f);
    }
}
