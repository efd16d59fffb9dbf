package viewcompat;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

/**
 * Receives the window insets dispatched to a view and returns the insets left over.
 */
public interface ViewInsetsProvider {
    WindowInsetsCompat applyInsets(View view, WindowInsetsCompat insets);
}
