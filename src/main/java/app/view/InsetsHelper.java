package app.view;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Window insets helpers.
 */
public final class InsetsHelper {
    private InsetsHelper() {
    }

    public static void requestApplyInsets(View view) {
        ViewCompat.requestApplyInsets(view);
    }
}
