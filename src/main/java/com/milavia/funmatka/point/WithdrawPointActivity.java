/*
 * Runs the withdraw screen. onCreate shows the stored wallet amount and admin mobile, then sends
 * two independent signed requests: one for the balance and one for the withdraw options. It also
 * sets three WithdrawPointClickListener handlers told apart by index. Both responses arrive
 * asynchronously, at a MultiCallback and a ResponseHandler.
 */
package com.milavia.funmatka.point;

import time.TimeUtils;

import app.callback.MultiCallback;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;

import com.milavia.funmatka.R;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.NetworkUtils;

import com.google.gson.JsonObject;

import app.point.handlers.WithdrawPointClickListener;

import app.api.ApiClient;

import response.ResponseHandler;

import com.milavia.funmatka.utils.SignatureUtils;

public class WithdrawPointActivity extends AppCompatActivity {
    public TextView walletView;
    public TextView mobileView;
    public TextView timeView;
    public String amount = "";
    public AppCompatButton withdrawButton;
    public int minPoints = 0;

    public int maxPoints = 0;
    public int balanceView = 0;

    public String bankName = "";

    public String accountNumber = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set up the full-screen window
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_withdraw_point);

        walletView = findViewById(R.id.walletView);
        mobileView = findViewById(R.id.mobile);
        timeView = findViewById(R.id.amount);
        withdrawButton = findViewById(R.id.withdrawButton);

        // Set wallet balance and mobile number from shared preferences
        walletView.setText(getSharedPreferences("MATKAFUN", Context.MODE_PRIVATE).getString("wallet_amt",""));
        // A plus sign is put in front of the stored number, so a stored value of 12345 is shown as
        // +12345.
        mobileView.setText("+" + getSharedPreferences("MATKAFUN", Context.MODE_PRIVATE).getString("adminmobile",""));

        // Set up the back button
        CardView backButton = findViewById(R.id.backButton);
        // Listener indices: 0 is the back card, 1 is the mobile number and 2 is the withdraw
        // button.
        backButton.setOnClickListener(new WithdrawPointClickListener(this, 0));

        MultiCallback multiCallback = new MultiCallback(10);
        // The dialog is shown before both requests, but only the balance request is handed this
        // callback.
        multiCallback.showLoadingDialog(WithdrawPointActivity.this);
        JsonObject params = NetworkUtils.createParams("env_type", "Prod");
        params.addProperty("app_key", this.getSharedPreferences("MATKAFUN", Context.MODE_PRIVATE).getString("appKey",""));
        params.addProperty("unique_token", this.getSharedPreferences("MATKAFUN", Context.MODE_PRIVATE).getString("uniqueToken", ""));
        String body = params.toString();
        String nonce = TimeUtils.timestamp(1000);
        String signature = SignatureUtils.sign(nonce, body);
        // The balance request is signed over its own serialized body with its own nonce.
        ApiClient.getInstance(this).service.getBalance(nonce, signature, params).enqueue(new MultiCallback(WithdrawPointActivity.this, 21, multiCallback));

        // These params are built directly rather than through NetworkUtils.createParams, with the
        // same three keys. They get a fresh nonce and signature, so each request's signature
        // matches the body it carries.
        JsonObject optionsParams = new JsonObject();
        optionsParams.addProperty("env_type", "Prod");
        optionsParams.addProperty("app_key", this.getSharedPreferences("MATKAFUN", Context.MODE_PRIVATE).getString("appKey",""));
        optionsParams.addProperty("unique_token", this.getSharedPreferences("MATKAFUN", Context.MODE_PRIVATE).getString("uniqueToken", ""));
        String optionsBody = optionsParams.toString();
        String optionsNonce = TimeUtils.timestamp(1000);
        String optionsSignature = SignatureUtils.sign(optionsNonce, optionsBody);
        // The value 18 and this activity go to ResponseHandler; no loading-dialog callback is
        // attached to this request.
        ApiClient.getInstance(this).service.getWithdrawOptions(optionsNonce, optionsSignature, optionsParams).enqueue(new ResponseHandler(18, this));

        // Set up the mobile number click
        mobileView.setOnClickListener(new WithdrawPointClickListener(this, 1));

        // Set up the withdraw button
        withdrawButton.setOnClickListener(new WithdrawPointClickListener(this, 2));
    }
}
