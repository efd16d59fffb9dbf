package n2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterpolationTest {
    @Test
    public void interpolateExtrapolatesOutsideZeroToOne() {
        assertEquals(12.5f, a_2.interpolate(10f, 20f, 0.25f), 0f);
        assertEquals(25f, a_2.interpolate(10f, 20f, 1.5f), 0f);
    }

    @Test
    public void interpolateBetweenClampsAndMapsTheWindow() {
        assertEquals(0f, a_2.interpolateBetween(0f, 100f, 0.2f, 0.6f, 0.1f), 0f);
        assertEquals(100f, a_2.interpolateBetween(0f, 100f, 0.2f, 0.6f, 0.9f), 0f);
        assertEquals(50f, a_2.interpolateBetween(0f, 100f, 0.2f, 0.6f, 0.4f), 1e-4f);
        assertEquals(7f, a_2.interpolateBetween(7f, 9f, 0.5f, 0.5f, 0.5f), 0f);
    }

    @Test
    public void interpolateIntRoundsToNearest() {
        assertEquals(2, a_2.interpolateInt(0, 3, 0.5f));
        assertEquals(9, a_2.interpolateInt(10, 0, 0.1f));
    }

    @Test
    public void presetInterpolatorsEaseTheirOwnWay() {
        assertEquals(0.5f, a_2.linearInterpolator.getInterpolation(0.5f), 0f);
        assertEquals(0.25f, a_2.accelerateInterpolator.getInterpolation(0.5f), 1e-6f);
        assertEquals(0.75f, a_2.decelerateInterpolator.getInterpolation(0.5f), 1e-6f);
        assertEquals(true, a_2.anticipateInterpolator.getInterpolation(0.3f) < 0f);
        assertEquals(1f, a_2.anticipateInterpolator.getInterpolation(1f), 1e-6f);
    }
}
