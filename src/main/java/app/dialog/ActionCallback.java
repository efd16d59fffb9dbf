package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.milavia.funmatka.utils.ResultListener;

/**
 * The app's message dialog: shows msg (status "true" or "false" picks the title; any other status
 * is shown as the text under msg as title). OK dismisses it and tells the listener "true"; cancelling
 * tells it "false". Callers set the listener under any of the names listener, confirmListener or callback.
 */
public class ActionCallback {
    public final String msg;
    public final String status;
    public ResultListener listener;
    public ResultListener confirmListener;
    public ResultListener callback;
    public Dialog dialog;

    public ActionCallback(String msg, String status) {
        this.msg = msg;
        this.status = status;
    }

    public void show(Context context) {
        boolean flag = "true".equals(status) || "false".equals(status);
        dialog = new AlertDialog.Builder(context)
                .setTitle(flag ? ("true".equals(status) ? "Success" : "Alert") : msg)
                .setMessage(flag ? msg : status)
                .setPositiveButton(android.R.string.ok, (d, which) -> answer("true"))
                .setOnCancelListener(d -> answer("false"))
                .show();
    }

    private void answer(String result) {
        dismiss();
        ResultListener target = listener != null ? listener : confirmListener != null ? confirmListener : callback;
        if (target != null) {
            target.onResult(result);
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void onAction() {
        dismiss();
    }

    public void run() {
        dismiss();
    }
}
