/*
 * Retrofit callback for a withdraw request. It closes the loader, then shows the server's msg in a
 * MessageDialog whose title follows status. On success it also refreshes the stored and displayed
 * wallet balance. A failed call shows the generic server error instead.
 */
package app.callback;

import app.bidlist.ConfirmListener;
import app.dialog.MessageDialog;

import com.milavia.funmatka.R;
import com.milavia.funmatka.point.WithdrawPointActivity;

import org.json.JSONException;
import org.json.JSONObject;

import prefs.PrefUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer to withdrawRequest (mode 21): the server's message is shown for either status, and on
 * success the new wallet amount is stored and shown.
 */
public final class ServerCallback implements Callback {
    public final WithdrawPointActivity activity;
    public final int mode;
    public final MultiCallback loader;

    public ServerCallback(WithdrawPointActivity activity, int mode, MultiCallback loader) {
        this.activity = activity;
        this.mode = mode;
        this.loader = loader;
    }

    @Override
    public void onResponse(Call call, Response response) {
        loader.dismissDialog();
        try {
            // String.valueOf lets a null body reach the JSON parser as the text "null", which is
            // not an object and throws JSONException.
            JSONObject body = new JSONObject(String.valueOf(response.body()));
            // The balance is updated only when status is exactly "true" and wallet_amt is present,
            // and this happens before the dialog appears. Saving it to preferences keeps it beyond
            // this screen.
            if (body.getString("status").equals("true") && body.has("wallet_amt")) {
                PrefUtils.saveString(activity, "wallet_amt", body.getString("wallet_amt"));
                activity.walletView.setText(body.getString("wallet_amt"));
            }
            MessageDialog dialog = new MessageDialog(body.getString("msg"), body.getString("status"));
            dialog.show(activity);
            dialog.listener = new ConfirmListener(dialog, 18);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        loader.dismissDialog();
        MessageDialog dialog = new MessageDialog(activity.getString(R.string.server_error), "false");
        dialog.show(activity);
        dialog.listener = new ConfirmListener(dialog, 18);
    }
}
