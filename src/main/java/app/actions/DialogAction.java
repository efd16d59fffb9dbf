/*
 * Listens for a dialog's result and dismisses the held MessageDialog only when the result string
 * is exactly "true"; any other string leaves it open.
 */
package app.actions;

import app.dialog.MessageDialog;

import com.milavia.funmatka.utils.ResultListener;

/** Closes its message dialog when the dialog answers "true". */
public final class DialogAction implements ResultListener {
    public final int mode;
    public final MessageDialog dialog;

    public DialogAction(int mode, MessageDialog dialog) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public void onResult(String result) {
        if (result.equals("true")) {
            dialog.dismiss();
        }
    }
}
