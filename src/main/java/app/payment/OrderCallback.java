/*
 * Turns the order API's reply into a call to addPoints on AddPointActivity. It passes the amount
 * given at construction, the order's "id" and the whole JSON order. Any unusable HTTP reply ends
 * in the same server-error dialog as a network failure.
 */
package app.payment;

import app.bidlist.ConfirmListener;
import app.callback.MultiCallback;
import app.dialog.MessageDialog;

import com.milavia.funmatka.R;
import com.milavia.funmatka.point.AddPointActivity;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer of the order API (postDeposit, mode 3): the new order's id and the order itself go to
 * addPoints, which registers the deposit and then opens the order's payment page.
 */
public final class OrderCallback implements Callback {
    public final AddPointActivity activity;
    public final String amount;
    public final MultiCallback loader;
    public final int mode;

    public OrderCallback(AddPointActivity activity, String amount, MultiCallback loader, int mode) {
        this.activity = activity;
        this.amount = amount;
        this.loader = loader;
        this.mode = mode;
    }

    @Override
    public void onResponse(Call call, Response response) {
        loader.dismissDialog();
        // An HTTP error or an empty body goes through onFailure with a null Throwable, so both
        // cases show one error dialog.
        if (!response.isSuccessful() || response.body() == null) {
            onFailure(call, null);
            return;
        }
        try {
            JSONObject order = new JSONObject(response.body().toString());
            activity.addPoints(amount, order.getString("id"), order);
        } catch (JSONException e) {
            // A reply that is not JSON or lacks "id" is rethrown as an unchecked exception instead
            // of reaching the error dialog.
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
