package app.callback;

/**
 * Holds a shown dialog; ScreenClickListener 17 dismisses it.
 */
public final class DialogCallback {
    public Object dialog;
}
