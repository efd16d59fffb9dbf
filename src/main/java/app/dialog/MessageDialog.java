package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.milavia.funmatka.utils.ResultListener;

/**
 * The app's message dialog: shows msg (status "true" or "false" picks the title; any other status
 * is shown as the text under msg as title). OK dismisses it and tells the listener "true"; cancelling
 * tells it "false".
 */
public class MessageDialog {
    public final String msg;
    public final String status;
    public ResultListener listener;
    public Dialog dialog;

    public MessageDialog(String msg, String status) {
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
        if (listener != null) {
            listener.onResult(result);
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
