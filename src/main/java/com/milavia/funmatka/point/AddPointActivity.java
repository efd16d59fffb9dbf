package com.milavia.funmatka.point;

import time.TimeUtils;

import app.callback.MultiCallback;

import app.point.handlers.AddPointCallback;
import app.point.handlers.AddPointClickListener;

import app.ui.NetworkUtils;

import app.result.ResultCallback;

import android.content.Context;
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
import androidx.cardview.widget.CardView;

import com.google.gson.JsonObject;

import org.json.JSONObject;

import app.api.ApiClient;

import app.binding.DepositBinding;

import prefs.PrefUtils;

import com.milavia.funmatka.R;
import com.milavia.funmatka.utils.SignatureUtils;

/**
 * On create this screen refreshes the wallet and sends four settings and user requests. addPoints
 * posts a deposit with an order id.
 */
public class AddPointActivity extends AppCompatActivity {
    public static final int DEFAULT_MODE = 0;
    public final ActivityResultLauncher resultLauncher;
    public LinearLayout firstLayout;
    public LinearLayout fourthLayout;
    public LinearLayout secondLayout;
    public LinearLayout thirdLayout;
    public TextView walletText;
    public EditText amountInput;
    public Button optionButton1;
    public Button optionButton2;
    public Button optionButton3;
    public Button optionButton4;
    public int selectedOption = 0;
    public int selectedIndex = 0;
    public String amount = "0";
    public String note = "";
    public int showFirst = 0;
    public int showSecond = 0;
    public int showThird = 0;
    public String status = "";

    public AddPointActivity() {
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        ResultCallback resultCallback = new ResultCallback(16, this);
        // The launcher is registered at construction, before onCreate runs.
        resultLauncher = registerForActivityResult(contract, resultCallback);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Passing the same value as flag and mask sets only that window flag and leaves the
        // others.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_add_point);
        findViewById(R.id.history_back).setOnClickListener(new AddPointClickListener(this, 0));
        amountInput = findViewById(R.id.add_point_amount);
        walletText = findViewById(R.id.add_point_wallet);
        optionButton1 = findViewById(R.id.add_point_upi_button);
        optionButton2 = findViewById(R.id.add_point_order_button);
        optionButton3 = findViewById(R.id.add_point_gateway_button);
        optionButton4 = findViewById(R.id.add_point_video_button);
        firstLayout = findViewById(R.id.add_point_upi_layout);
        secondLayout = findViewById(R.id.add_point_order_layout);
        thirdLayout = findViewById(R.id.add_point_gateway_layout);
        fourthLayout = findViewById(R.id.add_point_video_layout);
        // Shows the last stored wallet amount ("" if none) before loadWallet asks the server.
        walletText.setText(getSharedPreferences("MATKAFUN", Context.MODE_PRIVATE).getString("wallet_amt", ""));
        // The show flags are read only here. At their initial 0 each layout starts hidden.
        if (showFirst == 0) {
            firstLayout.setVisibility(View.GONE);
        } else {
            firstLayout.setVisibility(View.VISIBLE);
        }
        if (showSecond == 0) {
            secondLayout.setVisibility(View.GONE);
        } else {
            secondLayout.setVisibility(View.VISIBLE);
        }
        if (showThird == 0) {
            thirdLayout.setVisibility(View.GONE);
        } else {
            thirdLayout.setVisibility(View.VISIBLE);
        }
        // The wallet request is sent before the other four.
        loadWallet();
        // Each request is signed over its own timestamp and the body's string form. Every
        // parameter must therefore be added before toString, because a value added after signing
        // is not covered.
        JsonObject paymentRequest = new JsonObject();
        paymentRequest.addProperty("env_type", "Prod");
        paymentRequest.addProperty("app_key", getSharedPreferences("MATKAFUN", Context.MODE_PRIVATE).getString("appKey", ""));
        String bodyData = paymentRequest.toString();
        String unixTimestamp = TimeUtils.timestamp(1000L);
        String signatureToken = SignatureUtils.sign(unixTimestamp, bodyData);
        // Requests are enqueued without waiting, so responses may arrive in any order. The int
        // given to AddPointCallback tells them apart.
        ApiClient.getInstance(this).service.fetchAppData(unixTimestamp, signatureToken, paymentRequest).enqueue(new AddPointCallback(this, 0));
        JsonObject requestData = new JsonObject();
        requestData.addProperty("env_type", "Prod");
        requestData.addProperty("app_key", getSharedPreferences("MATKAFUN", Context.MODE_PRIVATE).getString("appKey", ""));
        String bodyData1 = requestData.toString();
        String unixTimestamp1 = TimeUtils.timestamp(1000L);
        String signatureToken1 = SignatureUtils.sign(unixTimestamp1, bodyData1);
        ApiClient.getInstance(this).service.fetchAppSettings(unixTimestamp1, signatureToken1, requestData).enqueue(new AddPointCallback(this, 4));
        JsonObject paymentData2 = new JsonObject();
        paymentData2.addProperty("env_type", "Prod");
        paymentData2.addProperty("app_key", getSharedPreferences("MATKAFUN", Context.MODE_PRIVATE).getString("appKey", ""));
        // User requests also carry the stored unique token, or "" if none is stored.
        paymentData2.addProperty("unique_token", getSharedPreferences("MATKAFUN", Context.MODE_PRIVATE).getString("uniqueToken", ""));
        String bodyData2 = paymentData2.toString();
        String unixTimestamp2 = TimeUtils.timestamp(1000L);
        String signatureToken2 = SignatureUtils.sign(unixTimestamp2, bodyData2);
        ApiClient.getInstance(this).service.fetchUserData(unixTimestamp2, signatureToken2, paymentData2).enqueue(new AddPointCallback(this, 3));
        JsonObject historyRequest = new JsonObject();
        historyRequest.addProperty("env_type", "Prod");
        historyRequest.addProperty("app_key", getSharedPreferences("MATKAFUN", Context.MODE_PRIVATE).getString("appKey", ""));
        historyRequest.addProperty("unique_token", getSharedPreferences("MATKAFUN", Context.MODE_PRIVATE).getString("uniqueToken", ""));
        String bodyData3 = historyRequest.toString();
        String unixTimestamp3 = TimeUtils.timestamp(1000L);
        String signatureToken3 = SignatureUtils.sign(unixTimestamp3, bodyData3);
        ApiClient.getInstance(this).service.fetchUserSettings(unixTimestamp3, signatureToken3, historyRequest).enqueue(new AddPointCallback(this, 1));
        optionButton1.setOnClickListener(new AddPointClickListener(this, 1));
        optionButton2.setOnClickListener(new AddPointClickListener(this, 2));
        optionButton3.setOnClickListener(new AddPointClickListener(this, 3));
        optionButton4.setOnClickListener(new AddPointClickListener(this, 4));
    }

    /**
     * Shows a loading dialog, then posts the amount and order id for the current user. The dialog
     * and paymentData are handed to the response handler.
     */
    public final void addPoints(String pointsAmount, String orderId, JSONObject paymentData) {
        MultiCallback callback = new MultiCallback(10);
        callback.showLoadingDialog(this);

        JsonObject params = NetworkUtils.createParams("env_type", "Prod");
        params.addProperty("app_key", getSharedPreferences("MATKAFUN", Context.MODE_PRIVATE).getString("appKey", ""));
        params.addProperty("unique_token", getSharedPreferences("MATKAFUN", Context.MODE_PRIVATE).getString("uniqueToken", ""));
        params.addProperty("amount", pointsAmount);
        params.addProperty("orderid", orderId);

        String body = params.toString();
        String timestamp = TimeUtils.timestamp(1000L);
        String signature = SignatureUtils.sign(timestamp, body);

        ApiClient.getInstance(this).service.addPoints(timestamp, signature, params).enqueue(new DepositBinding(this, callback, paymentData, 2));
    }

    public final void loadWallet() {
        // Keys are read through PrefUtils here, while onCreate reads the "MATKAFUN" preferences
        // directly.
        JsonObject params = NetworkUtils.createParams("env_type", "Prod");
        params.addProperty("app_key", PrefUtils.getPrefs(this).getString("appKey", ""));
        params.addProperty("unique_token", PrefUtils.getPrefs(this).getString("uniqueToken", ""));

        String body = params.toString();
        String timestamp = TimeUtils.timestamp(1000L);
        String signature = SignatureUtils.sign(timestamp, body);

        ApiClient.getInstance(this).service.fetchWallet(timestamp, signature, params).enqueue(new AddPointCallback(this, 2));
    }
}
