package snackbar;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/** A long snackbar with the given text on the given view. */
public final class SnackbarHelper {
    private SnackbarHelper() {
    }

    public static Snackbar make(View view, CharSequence text) {
        return Snackbar.make(view, text, Snackbar.LENGTH_LONG);
    }
}
