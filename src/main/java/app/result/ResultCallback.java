/*
 * Turns the UPI app's result into either a funds-credit request or a cancelled-payment dialog. It
 * parses the response extra into a status and a reference, and requires both RESULT_OK and a
 * SUCCESS status. It then sends a signed addPoints request, and the reply goes to ResponseHandler
 * mode 19 together with a loading dialog.
 */
package app.result;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.api.ApiClient;
import app.bidlist.ConfirmListener;
import app.callback.MultiCallback;
import app.callback.ResponseHandler;
import app.dialog.MessageDialog;
import app.ui.NetworkUtils;

import com.milavia.funmatka.R;
import com.milavia.funmatka.point.AddPointActivity;
import com.milavia.funmatka.utils.SignatureUtils;

import prefs.PrefUtils;

import com.google.gson.JsonObject;

import time.TimeUtils;

/**
 * Result of the UPI app (mode 16). The app answers in the "response" extra, as
 * "txnId=..&responseCode=..&Status=SUCCESS&txnRef=..". A successful payment is reported with
 * addPoints (its transaction reference as the order id); anything else re-enables the UPI button.
 */
public final class ResultCallback implements ActivityResultCallback<ActivityResult> {
    public final int mode;
    public final AddPointActivity activity;

    public ResultCallback(int mode, AddPointActivity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        String answer = data == null ? null : data.getStringExtra("response");
        String status = "";
        String reference = "";
        if (answer != null) {
            for (String part : answer.split("&")) {
                // The limit of 2 keeps any further "=" inside the value, and a part without "=" is
                // skipped.
                String[] pair = part.split("=", 2);
                if (pair.length < 2) {
                    continue;
                }
                if (pair[0].equalsIgnoreCase("Status")) {
                    status = pair[1];
                } else if (pair[0].equalsIgnoreCase("txnRef") || (reference.isEmpty() && pair[0].equalsIgnoreCase("txnId"))) {
                    reference = pair[1];
                }
            }
        }
        // A missing intent or response extra leaves status empty, so it counts as a failed
        // payment.
        if (result.getResultCode() != Activity.RESULT_OK || !status.equalsIgnoreCase("SUCCESS")) {
            activity.upiButton.setEnabled(true);
            MessageDialog dialog = new MessageDialog(activity.getString(R.string.funds_payment_cancelled), "false");
            dialog.show(activity);
            dialog.listener = new ConfirmListener(dialog, 18);
            return;
        }
        MultiCallback loader = new MultiCallback(10);
        loader.showLoadingDialog(activity);
        JsonObject params = NetworkUtils.createParams("env_type", "Prod");
        params.addProperty("app_key", PrefUtils.get(activity, "appKey"));
        params.addProperty("unique_token", PrefUtils.get(activity, "uniqueToken"));
        params.addProperty("amount", activity.amount);
        params.addProperty("orderid", reference);
        // The body text is taken after all five fields are added, and the signature is made from
        // the timestamp and this exact text.
        String body = params.toString();
        String timestamp = TimeUtils.timestamp(1000L);
        String signature = SignatureUtils.sign(timestamp, body);
        ApiClient.getInstance(activity).service.addPoints(timestamp, signature, params).enqueue(new ResponseHandler(activity, 19, loader));
    }
}
