package insets;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

/**
 * Applies window insets to a view, given the view's padding from before any insets.
 */
public interface InsetsCallback {
    WindowInsetsCompat onInsets(View view, WindowInsetsCompat insets, InsetsPadding initialPadding);
}
