/*
 * Handles taps on the add-point screen, with the action given at construction choosing the work: 0
 * goes back, 1 pays through a UPI app, 2 creates a payment order, 3 submits a gateway deposit, and
 * any other value opens the how-to video. Actions 1 to 3 first validate the amount field against
 * the limits held by the activity, showing an alert and stopping at the first failing check. A
 * valid amount is trimmed into activity.amount before it is sent; actions 2 and 3 show a loading
 * dialog and hand it to their Retrofit callbacks together with the amount.
 */
package app.point.handlers;

import app.api.ApiClient;
import app.api.PaymentApi;
import app.api.RetrofitClient;
import app.bidlist.ConfirmListener;
import app.callback.DepositCallback;
import app.callback.MultiCallback;
import app.dialog.MessageDialog;
import app.payment.OrderCallback;
import app.ui.NetworkUtils;
import prefs.PrefUtils;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.milavia.funmatka.R;
import com.milavia.funmatka.apppages.HowtoPlayvideoActivity;
import com.milavia.funmatka.point.AddPointActivity;

import java.util.Base64;
import java.util.UUID;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class AddPointClickListener implements View.OnClickListener {
    public final AddPointActivity activity;
    public final int action;

    public AddPointClickListener(AddPointActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.activity.onBackPressed();
                break;
            case 1:
                AlertDialog.Builder builder;
                // Checks run in order: empty, contains a dot, contains a comma, below minAmount,
                // then above maxAmount. Bounds are inclusive: with min 100 and max 5000, 100 and
                // 5000 pass while 99 and 5001 raise an alert.
                if (NetworkUtils.isEmptyInput(this.activity.amountInput, "")) {
                    builder = new AlertDialog.Builder(this.activity).setTitle("ALERT").setMessage("PLEASE ADD VALID POINT");
                } else if (this.activity.amountInput.getText().toString().trim().contains(".")) {
                    builder = new AlertDialog.Builder(this.activity).setTitle("ALERT").setMessage("Please enter Number points value only");
                } else if (this.activity.amountInput.getText().toString().trim().contains(",")) {
                    builder = new AlertDialog.Builder(this.activity).setTitle("ALERT").setMessage("Please enter Number points value only");
                } else {
                    if (Integer.parseInt(this.activity.amountInput.getText().toString()) < this.activity.minAmount) {
                        builder = new AlertDialog.Builder(this.activity).setTitle("ALERT").setMessage("Min point Add - " + this.activity.minAmount);
                    } else if (Integer.parseInt(this.activity.amountInput.getText().toString()) <= this.activity.maxAmount) {
                        activity.amount = activity.amountInput.getText().toString().trim();
                        this.activity.upiButton.setEnabled(false);
                        UUID randomUUID = UUID.randomUUID();
                        // The UPI link carries the payee id, an empty payee name, a 32-character
                        // transaction reference made from a random UUID without its hyphens, a
                        // fixed note, the amount and INR as currency.
                        Uri upiUri = Uri.parse("upi://pay").buildUpon().appendQueryParameter("pa", "" + this.activity.upiId).appendQueryParameter("pn", "").appendQueryParameter("tr", randomUUID.toString().replace("-", "")).appendQueryParameter("tn", "Transction").appendQueryParameter("am", this.activity.amount).appendQueryParameter("cu", "INR").build();
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(upiUri);
                        // A chooser lists the apps that can handle the link; the chosen app's
                        // result comes back through the activity's resultLauncher.
                        Intent chooser = Intent.createChooser(intent, "Pay with");
                        this.activity.resultLauncher.launch(chooser);
                        return;
                    } else {
                        builder = new AlertDialog.Builder(this.activity).setTitle("ALERT").setMessage("Max point Add - " + this.activity.maxAmount);
                    }
                }
                // Reached only from the alert branches; the valid path returned above without
                // showing a dialog.
                builder.setPositiveButton(android.R.string.ok, null).show();
                break;
            case 2:
                MessageDialog orderAlert = null;
                if (NetworkUtils.isEmptyInput(this.activity.amountInput, "")) {
                    // Each dialog is shown before its ConfirmListener is attached, and each
                    // message gets its own number for ConfirmListener.
                    orderAlert = new MessageDialog("Please add valid points", "false");
                    orderAlert.show(this.activity);
                    orderAlert.listener = new ConfirmListener(orderAlert, 19);
                } else if (this.activity.amountInput.getText().toString().trim().contains(".")) {
                    orderAlert = new MessageDialog("Please enter Number points value only", "false");
                    orderAlert.show(this.activity);
                    orderAlert.listener = new ConfirmListener(orderAlert, 20);
                } else if (this.activity.amountInput.getText().toString().trim().contains(",")) {
                    orderAlert = new MessageDialog("Please enter Number points value only", "false");
                    orderAlert.show(this.activity);
                    orderAlert.listener = new ConfirmListener(orderAlert, 21);
                } else {
                    if (Integer.parseInt(this.activity.amountInput.getText().toString()) < this.activity.minAmount) {
                        orderAlert = new MessageDialog("Start Deposit with Minimum : " + this.activity.minAmount, "false");
                        orderAlert.show(this.activity);
                        orderAlert.listener = new ConfirmListener(orderAlert, 22);
                    } else if (Integer.parseInt(this.activity.amountInput.getText().toString()) <= this.activity.maxAmount) {
                        activity.amount = activity.amountInput.getText().toString().trim();
                        MultiCallback loader = new MultiCallback(10);
                        loader.showLoadingDialog(this.activity);
                        // HTTP Basic credentials: key and API value joined by a colon and
                        // Base64-encoded, with getBytes using the platform's default charset.
                        String credentials = PrefUtils.razorpayKey + ":" + PrefUtils.razorpayApi;
                        String encodedCredentials = Base64.getEncoder().encodeToString(credentials.getBytes());
                        String auth = "Basic " + encodedCredentials;
                        JsonObject params = new JsonObject();
                        // Appending two zeros scales the amount as text, so "250" is sent as
                        // "25000".
                        params.addProperty("amount", this.activity.amount + "00");
                        params.addProperty("currency", "INR");
                        // The shared Retrofit client sends the order; OrderCallback receives the
                        // activity, the unscaled amount and the loader.
                        RetrofitClient.getClient().create(PaymentApi.class).postDeposit(auth, params).enqueue(new OrderCallback(activity, this.activity.amount, loader, 3));
                        return;
                    } else {
                        orderAlert = new MessageDialog("Maximum Points Can be Deposit : " + this.activity.maxAmount, "false");
                        orderAlert.show(this.activity);
                        orderAlert.listener = new ConfirmListener(orderAlert, 23);
                    }
                }
                break;
            case 3:
                MessageDialog gatewayAlert = null;
                if (NetworkUtils.isEmptyInput(this.activity.amountInput, "")) {
                    gatewayAlert = new MessageDialog("Please add valid points", "false");
                    gatewayAlert.show(this.activity);
                    gatewayAlert.listener = new ConfirmListener(gatewayAlert, 24);
                } else if (this.activity.amountInput.getText().toString().trim().contains(".")) {
                    gatewayAlert = new MessageDialog("Please enter Number points value only", "false");
                    gatewayAlert.show(this.activity);
                    gatewayAlert.listener = new ConfirmListener(gatewayAlert, 25);
                } else if (this.activity.amountInput.getText().toString().trim().contains(",")) {
                    gatewayAlert = new MessageDialog("Please enter Number points value only", "false");
                    gatewayAlert.show(this.activity);
                    gatewayAlert.listener = new ConfirmListener(gatewayAlert, 26);
                } else {
                    if (Integer.parseInt(this.activity.amountInput.getText().toString()) < this.activity.minAmount) {
                        gatewayAlert = new MessageDialog("Start Deposit with Minimum : " + this.activity.minAmount, "false");
                        gatewayAlert.show(this.activity);
                        gatewayAlert.listener = new ConfirmListener(gatewayAlert, 27);
                    } else if (Integer.parseInt(this.activity.amountInput.getText().toString()) <= this.activity.maxAmount) {
                        activity.amount = activity.amountInput.getText().toString().trim();
                        MultiCallback loader = new MultiCallback(10);
                        loader.showLoadingDialog(this.activity);

                        // A separate Retrofit instance is built on each valid tap for the base URL
                        // returned by ApiClient.setting; its callbacks run on the main thread
                        // through the activity's main executor.
                        Retrofit retrofit = new Retrofit.Builder()
                                .baseUrl(ApiClient.setting(this.activity, "imb_base_url", R.string.imb_base_url))
                                .callbackExecutor(ContextCompat.getMainExecutor(this.activity))
                                .addConverterFactory(GsonConverterFactory.create())
                                .build();
                        // The random UUID keeps its hyphens as the order id and is passed both to
                        // the request and to DepositCallback.
                        String orderId = String.valueOf(UUID.randomUUID());
                        // Stored mobile number and user name default to empty strings when
                        // missing; the gateway key and success URL come from the static PrefUtils
                        // fields set by AddPointCallback.
                        Call submitDeposit = retrofit.create(PaymentApi.class).submitDeposit(PrefUtils.getPrefs(this.activity).getString("usermobile", ""),
                                PrefUtils.imbGatewayKey,
                                this.activity.amount,
                                orderId,
                                PrefUtils.imbSuccessUrl,
                                PrefUtils.getPrefs(this.activity).getString("userName", ""),
                                "Deposit");
                        // DepositCallback is filled through its fields before enqueue, so all four
                        // are set before any response can reach it.
                        DepositCallback depositCallback = new DepositCallback();
                        depositCallback.activity = this.activity;
                        depositCallback.amount = this.activity.amount;
                        depositCallback.orderId = orderId;
                        depositCallback.loader = loader;
                        submitDeposit.enqueue(depositCallback);
                        return;
                    } else {
                        gatewayAlert = new MessageDialog("Maximum Points Can be Deposit : " + this.activity.maxAmount, "false");
                        gatewayAlert.show(this.activity);
                        gatewayAlert.listener = new ConfirmListener(gatewayAlert, 28);
                    }
                }
                break;
            default:
                // The video screen opens only when videoLink is non-empty; otherwise the tap does
                // nothing.
                if (!activity.videoLink.equals("")) {
                    Intent intent = new Intent(activity, HowtoPlayvideoActivity.class);
                    intent.putExtra("videolink", activity.videoLink);
                    activity.startActivity(intent);
                    return;
                }
                break;
        }
    }
}
