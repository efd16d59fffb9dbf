package app.dialog;

/**
 * A shown dialog and the callback its buttons report to (see DialogButtonListener).
 */
public final class DialogHolder {
    public Object dialog;
    public Object callback;
}
