package curves;

import android.view.animation.Interpolator;

/** Fixed easing curve chosen by number: 0 decelerates, 1 accelerates, 2 anticipates. */
public final class PresetInterpolator implements Interpolator {
    public final int type;

    public PresetInterpolator(int type) {
        this.type = type;
    }

    @Override
    public float getInterpolation(float t) {
        switch (type) {
            case 0:
                return 1f - (1f - t) * (1f - t);
            case 1:
                return t * t;
            default:
                // Anticipate with tension 2: dips below zero before rising to one
                return t * t * (3f * t - 2f);
        }
    }
}
