package app.common;

import com.google.android.gms.common.internal.Preconditions;

/**
 * Argument checks.
 */
public final class ContextChecker {
    private ContextChecker() {
    }

    public static <T> T checkNotNull(T value) {
        return Preconditions.checkNotNull(value);
    }
}
