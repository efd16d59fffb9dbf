package app.dialog;

import popups.DialogHelper;

/**
 * The bid history help dialog under the name the main market screens use.
 */
public final class InfoDialog extends DialogHelper {

    public InfoDialog(int kind, boolean cancelable) {
        super(kind, cancelable);
    }
}
