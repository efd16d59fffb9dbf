package app.callback;

import android.app.Activity;
import android.content.Context;

import com.milavia.funmatka.utils.ResultCallback;

import app.dialog.ActionCallback;
import pages.RequestPanel;
import pages.UpdatePanel;

/**
 * Listener of the success message of a ResponseHandler kind 14 (mode 13, RequestPanel) or kind 16
 * (mode 15, UpdatePanel) reply: "true" closes the message and the panel's screen.
 */
public final class ResultAction implements ResultCallback {
    public final ResponseHandler handler;
    public final int mode;
    public final ActionCallback dialog;

    public ResultAction(ResponseHandler handler, int mode, ActionCallback dialog) {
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
