/*
 * Retrofit callback for a deposit request. It closes the loader, then either passes the returned
 * payment page to AddPointActivity.addPoints or shows a message dialog. The public fields
 * activity, amount, orderId and loader must be set before the call answers, because both paths use
 * them.
 */
package app.callback;

import app.bidlist.ConfirmListener;
import app.dialog.MessageDialog;
import app.model.PaymentResponse;

import com.milavia.funmatka.R;
import com.milavia.funmatka.point.AddPointActivity;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer of the payment page host to submitDeposit. When it gives a page for the order, the
 * amount and order id go to addPoints with the page ("imburl"), which then opens it.
 */
public final class DepositCallback implements Callback {
    public AddPointActivity activity;
    public String amount;
    public String orderId;
    public MultiCallback loader;

    @Override
    public void onResponse(Call call, Response response) {
        loader.dismissDialog();
        PaymentResponse answer = (PaymentResponse) response.body();
        // A missing body takes the same path as a network failure and shows the generic server
        // error.
        if (answer == null) {
            onFailure(call, null);
            return;
        }
        // Any status other than exactly "true", or a success that has no page, shows the server's
        // msg; String.valueOf turns a null msg into the text "null".
        if (!"true".equals(answer.status) || answer.paymentUrl == null) {
            MessageDialog dialog = new MessageDialog(String.valueOf(answer.msg), "false");
            dialog.show(activity);
            dialog.listener = new ConfirmListener(dialog, 18);
            return;
        }
        try {
            // The page and the order id are packed as the JSON fields imburl and orderid for
            // addPoints.
            JSONObject paymentData = new JSONObject();
            paymentData.put("imburl", answer.paymentUrl);
            paymentData.put("orderid", orderId);
            activity.addPoints(amount, orderId, paymentData);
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
