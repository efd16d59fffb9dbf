package app.point.handlers;

import app.api.ApiClient;
import app.api.PaymentApi;
import app.api.RetrofitClient;
import app.bidlist.ConfirmListener;
import app.callback.DepositCallback;
import app.callback.MultiCallback;
import app.dialog.MessageDialog;
import app.model.PaymentResponse;
import app.payment.OrderCallback;
import app.ui.NetworkUtils;
import prefs.PrefUtils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.milavia.funmatka.R;
import com.milavia.funmatka.apppages.HowtoPlayvideoActivity;
import com.milavia.funmatka.point.AddPointActivity;

import java.util.Base64;
import java.util.UUID;

import com.google.gson.GsonBuilder;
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
                if (NetworkUtils.isEmptyInput(this.activity.amountInput, "")) {
                    builder = new AlertDialog.Builder(this.activity).setTitle("ALERT").setMessage("PLEASE ADD VALID POINT");
                } else if (this.activity.amountInput.getText().toString().trim().contains(".")) {
                    builder = new AlertDialog.Builder(this.activity).setTitle("ALERT").setMessage("Please enter Number points value only");
                } else if (this.activity.amountInput.getText().toString().trim().contains(",")) {
                    builder = new AlertDialog.Builder(this.activity).setTitle("ALERT").setMessage("Please enter Number points value only");
                } else {
                    if (Integer.parseInt(this.activity.amountInput.getText().toString()) < this.activity.selectedIndex) {
                        builder = new AlertDialog.Builder(this.activity).setTitle("ALERT").setMessage("Min point Add - " + this.activity.selectedIndex);
                    } else if (Integer.parseInt(this.activity.amountInput.getText().toString()) <= this.activity.selectedOption) {
                        AddPointActivity addPointActivity = this.activity;
                        addPointActivity.amount = addPointActivity.amountInput.getText().toString().trim();
                        this.activity.optionButton1.setEnabled(false);
                        UUID randomUUID = UUID.randomUUID();
                        Uri build = Uri.parse("upi://pay").buildUpon().appendQueryParameter("pa", "" + this.activity.note).appendQueryParameter("pn", "").appendQueryParameter("tr", randomUUID.toString().replace("-", "")).appendQueryParameter("tn", "Transction").appendQueryParameter("am", this.activity.amount).appendQueryParameter("cu", "INR").build();
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(build);
                        Intent createChooser = Intent.createChooser(intent, "Pay with");
                        this.activity.resultLauncher.launch(createChooser);
                        return;
                    } else {
                        builder = new AlertDialog.Builder(this.activity).setTitle("ALERT").setMessage("Max point Add - " + this.activity.selectedOption);
                    }
                }
                builder.setPositiveButton(android.R.string.ok, null).show();
                break;
            case 2:
                MessageDialog actionCallback = null;
                if (NetworkUtils.isEmptyInput(this.activity.amountInput, "")) {
                    actionCallback = new MessageDialog("Please add valid points", "false");
                    actionCallback.show(this.activity);
                    actionCallback.listener = new ConfirmListener(actionCallback, 19);
                } else if (this.activity.amountInput.getText().toString().trim().contains(".")) {
                    actionCallback = new MessageDialog("Please enter Number points value only", "false");
                    actionCallback.show(this.activity);
                    actionCallback.listener = new ConfirmListener(actionCallback, 20);
                } else if (this.activity.amountInput.getText().toString().trim().contains(",")) {
                    actionCallback = new MessageDialog("Please enter Number points value only", "false");
                    actionCallback.show(this.activity);
                    actionCallback.listener = new ConfirmListener(actionCallback, 21);
                } else {
                    if (Integer.parseInt(this.activity.amountInput.getText().toString()) < this.activity.selectedIndex) {
                        actionCallback = new MessageDialog("Start Deposit with Minimum : " + this.activity.selectedIndex, "false");
                        actionCallback.show(this.activity);
                        actionCallback.listener = new ConfirmListener(actionCallback, 22);
                    } else if (Integer.parseInt(this.activity.amountInput.getText().toString()) <= this.activity.selectedOption) {
                        AddPointActivity addPointActivity2 = this.activity;
                        addPointActivity2.amount = addPointActivity2.amountInput.getText().toString().trim();
                        MultiCallback loader = new MultiCallback(10);
                        loader.showLoadingDialog(this.activity);
                        String credentials = PrefUtils.razorpayKey + ":" + PrefUtils.razorpayApi;
                        String encodedCredentials = Base64.getEncoder().encodeToString(credentials.getBytes());
                        String auth = "Basic " + encodedCredentials;
                        JsonObject params = new JsonObject();
                        params.addProperty("amount", this.activity.amount + "00");
                        params.addProperty("currency", "INR");
                        RetrofitClient.getClient().create(PaymentApi.class).postDeposit(auth, params).enqueue(new OrderCallback(activity, this.activity.amount, loader, 3));
                        return;
                    } else {
                        actionCallback = new MessageDialog("Maximum Points Can be Deposit : " + this.activity.selectedOption, "false");
                        actionCallback.show(this.activity);
                        actionCallback.listener = new ConfirmListener(actionCallback, 23);
                    }
                }
                break;
            case 3:
                MessageDialog actionCallback2 = null;
                if (NetworkUtils.isEmptyInput(this.activity.amountInput, "")) {
                    actionCallback2 = new MessageDialog("Please add valid points", "false");
                    actionCallback2.show(this.activity);
                    actionCallback2.listener = new ConfirmListener(actionCallback2, 24);
                } else if (this.activity.amountInput.getText().toString().trim().contains(".")) {
                    actionCallback2 = new MessageDialog("Please enter Number points value only", "false");
                    actionCallback2.show(this.activity);
                    actionCallback2.listener = new ConfirmListener(actionCallback2, 25);
                } else if (this.activity.amountInput.getText().toString().trim().contains(",")) {
                    actionCallback2 = new MessageDialog("Please enter Number points value only", "false");
                    actionCallback2.show(this.activity);
                    actionCallback2.listener = new ConfirmListener(actionCallback2, 26);
                } else {
                    if (Integer.parseInt(this.activity.amountInput.getText().toString()) < this.activity.selectedIndex) {
                        actionCallback2 = new MessageDialog("Start Deposit with Minimum : " + this.activity.selectedIndex, "false");
                        actionCallback2.show(this.activity);
                        actionCallback2.listener = new ConfirmListener(actionCallback2, 27);
                    } else if (Integer.parseInt(this.activity.amountInput.getText().toString()) <= this.activity.selectedOption) {
                        AddPointActivity addPointActivity3 = this.activity;
                        addPointActivity3.amount = addPointActivity3.amountInput.getText().toString().trim();
                        MultiCallback loader = new MultiCallback(10);
                        loader.showLoadingDialog(this.activity);
                        GsonBuilder converterBuilder = new GsonBuilder();
                        converterBuilder.create();

                        Retrofit build2 = new Retrofit.Builder()
                                .baseUrl(ApiClient.setting(this.activity, "imb_base_url", R.string.imb_base_url))
                                .callbackExecutor(ContextCompat.getMainExecutor(this.activity))
                                .addConverterFactory(GsonConverterFactory.create())
                                .build();
                        String orderId = String.valueOf(UUID.randomUUID());
                        Call submitDeposit = build2.create(PaymentApi.class).submitDeposit(this.activity.getSharedPreferences("MATKAFUN", Context.MODE_PRIVATE).getString("usermobile", ""),
                                PrefUtils.imbGatewayKey,
                                this.activity.amount,
                                orderId,
                                PrefUtils.imbSuccessUrl,
                                this.activity.getSharedPreferences("MATKAFUN", Context.MODE_PRIVATE).getString("userName", ""),
                                "Deposit");
                        DepositCallback depositCallback = new DepositCallback();
                        depositCallback.activity = this.activity;
                        depositCallback.amount = this.activity.amount;
                        depositCallback.orderId = orderId;
                        depositCallback.loader = loader;
                        submitDeposit.enqueue(depositCallback);
                        return;
                    } else {
                        actionCallback2 = new MessageDialog("Maximum Points Can be Deposit : " + this.activity.selectedOption, "false");
                        actionCallback2.show(this.activity);
                        actionCallback2.listener = new ConfirmListener(actionCallback2, 28);
                    }
                }
                break;
            default:
                AddPointActivity addPointActivity4 = this.activity;
                if (!addPointActivity4.status.equals("")) {
                    Intent intent2 = new Intent(addPointActivity4, HowtoPlayvideoActivity.class);
                    intent2.putExtra("videolink", addPointActivity4.status);
                    addPointActivity4.startActivity(intent2);
                    return;
                }
                break;
        }
    }
}
