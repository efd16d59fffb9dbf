/*
 * Screen for adding points: it shows the stored wallet amount, hides the payment option layouts,
 * and sends five signed requests whose responses go to AddPointCallback instances told apart by an
 * integer code. Each request builds a JSON body with env_type and the stored app key.
 * User-specific calls also add the unique token. The body is serialized and signed together with a
 * fresh timestamp. The buttons hand control to AddPointClickListener with their own codes.
 * addPoints posts a payment's amount and order id with a loading dialog showing, and passes the
 * payment data to DepositBinding.
 */
package com.milavia.funmatka.point;

import time.TimeUtils;

import app.callback.MultiCallback;

import app.point.handlers.AddPointCallback;
import app.point.handlers.AddPointClickListener;

import app.ui.NetworkUtils;

import app.result.ResultCallback;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;

import org.json.JSONObject;

import app.api.ApiClient;

import app.binding.DepositBinding;

import prefs.PrefUtils;

import com.milavia.funmatka.R;
import com.milavia.funmatka.utils.SignatureUtils;

public class AddPointActivity extends AppCompatActivity {
    public static final int DEFAULT_MODE = 0;
    public final ActivityResultLauncher resultLauncher;
    public LinearLayout upiLayout;
    public LinearLayout videoLayout;
    public LinearLayout orderLayout;
    public LinearLayout gatewayLayout;
    public TextView walletText;
    public EditText amountInput;
    public Button upiButton;
    public Button orderButton;
    public Button gatewayButton;
    public Button videoButton;
    public int maxAmount = 0;
    public int minAmount = 0;
    public String amount = "0";
    public String upiId = "";
    /**
     * The status fields start at 0, which onCreate reads as hidden for the matching layout.
     */
    public int upiStatus = 0;
    public int orderStatus = 0;
    public int gatewayStatus = 0;
    public String videoLink = "";

    public AddPointActivity() {
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        ResultCallback resultCallback = new ResultCallback(16, this);
        // Registered in the constructor because AndroidX accepts registerForActivityResult only
        // before the activity reaches STARTED. The ResultCallback is given this activity.
        resultLauncher = registerForActivityResult(contract, resultCallback);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_add_point);
        findViewById(R.id.history_back).setOnClickListener(new AddPointClickListener(this, 0));
        amountInput = findViewById(R.id.add_point_amount);
        walletText = findViewById(R.id.add_point_wallet);
        upiButton = findViewById(R.id.add_point_upi_button);
        orderButton = findViewById(R.id.add_point_order_button);
        gatewayButton = findViewById(R.id.add_point_gateway_button);
        videoButton = findViewById(R.id.add_point_video_button);
        upiLayout = findViewById(R.id.add_point_upi_layout);
        orderLayout = findViewById(R.id.add_point_order_layout);
        gatewayLayout = findViewById(R.id.add_point_gateway_layout);
        videoLayout = findViewById(R.id.add_point_video_layout);
        // Shows the last stored wallet amount, or an empty string when none is stored. loadWallet
        // below then asks the server for the current value.
        walletText.setText(PrefUtils.getPrefs(this).getString("wallet_amt", ""));
        // No status field is changed earlier in onCreate, so with their initial 0 all three
        // layouts begin hidden.
        if (upiStatus == 0) {
            upiLayout.setVisibility(View.GONE);
        } else {
            upiLayout.setVisibility(View.VISIBLE);
        }
        if (orderStatus == 0) {
            orderLayout.setVisibility(View.GONE);
        } else {
            orderLayout.setVisibility(View.VISIBLE);
        }
        if (gatewayStatus == 0) {
            gatewayLayout.setVisibility(View.GONE);
        } else {
            gatewayLayout.setVisibility(View.VISIBLE);
        }
        loadWallet();
        // The requests are enqueued one after another without waiting, so their responses can come
        // back in any order.
        JsonObject appDataRequest = new JsonObject();
        appDataRequest.addProperty("env_type", "Prod");
        appDataRequest.addProperty("app_key", PrefUtils.getPrefs(this).getString("appKey", ""));
        // The signature covers this exact string, so every property must be added before toString
        // is called. A property added afterwards would be sent but not covered by the signature.
        String appDataBody = appDataRequest.toString();
        // Each request pairs its own timestamp with the signature made from it, and both are
        // passed to the same call.
        String appDataTimestamp = TimeUtils.timestamp(1000L);
        String appDataSignature = SignatureUtils.sign(appDataTimestamp, appDataBody);
        ApiClient.getInstance(this).service.fetchAppData(appDataTimestamp, appDataSignature, appDataRequest).enqueue(new AddPointCallback(this, 0));
        JsonObject appSettingsRequest = new JsonObject();
        appSettingsRequest.addProperty("env_type", "Prod");
        appSettingsRequest.addProperty("app_key", PrefUtils.getPrefs(this).getString("appKey", ""));
        String appSettingsBody = appSettingsRequest.toString();
        String appSettingsTimestamp = TimeUtils.timestamp(1000L);
        String appSettingsSignature = SignatureUtils.sign(appSettingsTimestamp, appSettingsBody);
        ApiClient.getInstance(this).service.fetchAppSettings(appSettingsTimestamp, appSettingsSignature, appSettingsRequest).enqueue(new AddPointCallback(this, 4));
        JsonObject userDataRequest = new JsonObject();
        userDataRequest.addProperty("env_type", "Prod");
        userDataRequest.addProperty("app_key", PrefUtils.getPrefs(this).getString("appKey", ""));
        // User-level calls add unique_token; the two app-level calls above send only env_type and
        // app_key.
        userDataRequest.addProperty("unique_token", PrefUtils.getPrefs(this).getString("uniqueToken", ""));
        String userDataBody = userDataRequest.toString();
        String userDataTimestamp = TimeUtils.timestamp(1000L);
        String userDataSignature = SignatureUtils.sign(userDataTimestamp, userDataBody);
        ApiClient.getInstance(this).service.fetchUserData(userDataTimestamp, userDataSignature, userDataRequest).enqueue(new AddPointCallback(this, 3));
        JsonObject userSettingsRequest = new JsonObject();
        userSettingsRequest.addProperty("env_type", "Prod");
        userSettingsRequest.addProperty("app_key", PrefUtils.getPrefs(this).getString("appKey", ""));
        userSettingsRequest.addProperty("unique_token", PrefUtils.getPrefs(this).getString("uniqueToken", ""));
        String userSettingsBody = userSettingsRequest.toString();
        String userSettingsTimestamp = TimeUtils.timestamp(1000L);
        String userSettingsSignature = SignatureUtils.sign(userSettingsTimestamp, userSettingsBody);
        ApiClient.getInstance(this).service.fetchUserSettings(userSettingsTimestamp, userSettingsSignature, userSettingsRequest).enqueue(new AddPointCallback(this, 1));
        // The four payment buttons are wired only after all the requests are queued, each with its
        // own listener code.
        upiButton.setOnClickListener(new AddPointClickListener(this, 1));
        orderButton.setOnClickListener(new AddPointClickListener(this, 2));
        gatewayButton.setOnClickListener(new AddPointClickListener(this, 3));
        videoButton.setOnClickListener(new AddPointClickListener(this, 4));
    }

    /**
     * Takes the amount and order id of a payment. The loading dialog is shown before the request,
     * and its MultiCallback, together with paymentData, goes to the DepositBinding that receives
     * the response.
     */
    public final void addPoints(String pointsAmount, String orderId, JSONObject paymentData) {
        MultiCallback callback = new MultiCallback(10);
        callback.showLoadingDialog(this);

        JsonObject params = NetworkUtils.createParams("env_type", "Prod");
        params.addProperty("app_key", PrefUtils.getPrefs(this).getString("appKey", ""));
        params.addProperty("unique_token", PrefUtils.getPrefs(this).getString("uniqueToken", ""));
        params.addProperty("amount", pointsAmount);
        params.addProperty("orderid", orderId);

        String body = params.toString();
        String timestamp = TimeUtils.timestamp(1000L);
        String signature = SignatureUtils.sign(timestamp, body);

        ApiClient.getInstance(this).service.addPoints(timestamp, signature, params).enqueue(new DepositBinding(this, callback, paymentData, 2));
    }

    /**
     * Requests wallet data with the app key and token fields; AddPointCallback code 2 receives the
     * response. onCreate calls this before the other four requests.
     */
    public final void loadWallet() {
        JsonObject params = NetworkUtils.createParams("env_type", "Prod");
        params.addProperty("app_key", PrefUtils.getPrefs(this).getString("appKey", ""));
        params.addProperty("unique_token", PrefUtils.getPrefs(this).getString("uniqueToken", ""));

        String body = params.toString();
        String timestamp = TimeUtils.timestamp(1000L);
        String signature = SignatureUtils.sign(timestamp, body);

        ApiClient.getInstance(this).service.fetchWallet(timestamp, signature, params).enqueue(new AddPointCallback(this, 2));
    }
}
