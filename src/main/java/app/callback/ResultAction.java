package app.callback;

import android.app.Activity;
import android.content.Context;

import com.milavia.funmatka.utils.ResultListener;

import app.dialog.MessageDialog;
import pages.RequestPanel;
import pages.UpdatePanel;

/**
 * Listener of the success message of a ResponseHandler kind 14 (mode 13, RequestPanel) or kind 16
 * (mode 15, UpdatePanel) reply: "true" closes the message and the panel's screen.
 */
public final class ResultAction implements ResultListener {
    public final ResponseHandler handler;
    public final int mode;
    public final MessageDialog dialog;

    public ResultAction(ResponseHandler handler, int mode, MessageDialog dialog) {
        this.handler = handler;
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public void onResult(String value) {
        if (value.equals("true")) {
            dialog.dismiss();
            Context context = mode == 13 ? ((RequestPanel) handler.secondary).context : ((UpdatePanel) handler.secondary).context;
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }
}
