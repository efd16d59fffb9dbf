/*
 * Collects a four-digit MPIN in separate boxes and sends it with this device's saved identity as a
 * signed login request. MpinResponseCallback receives the answer together with the loader and the
 * MPIN. The click handlers are told apart by mode 0 to 2, and showLoginError resets the task to
 * sign-in by mobile number.
 */
package com.milavia.funmatka.loginactivity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.biometric.BiometricPrompt;

import app.api.ApiClient;
import app.callback.MultiCallback;
import app.login.MpinClickHandler;
import app.login.MpinResponseCallback;
import app.login.OtpFocusWatcher;
import app.ui.NetworkUtils;

import com.milavia.funmatka.R;
import com.milavia.funmatka.utils.BaseActivity;
import com.milavia.funmatka.utils.SignatureUtils;

import prefs.PrefUtils;
import com.google.gson.JsonObject;
import time.TimeUtils;

/**
 * MPIN login of a user who has signed in on this device: four digit boxes, fingerprint
 * (BiometricPrompt, then the stored MPIN) and "forgot MPIN".
 */
public class LoginWithMpinActivity extends BaseActivity {
    public EditText digitOne;
    public EditText digitTwo;
    public EditText digitThree;
    public EditText digitFour;
    public BiometricPrompt biometricPrompt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_mpin);
        digitOne = findViewById(R.id.mpin_digit_one);
        digitTwo = findViewById(R.id.mpin_digit_two);
        digitThree = findViewById(R.id.mpin_digit_three);
        digitFour = findViewById(R.id.mpin_digit_four);
        // Each box's watcher is given the box after it and the box before it. The four boxes form
        // a chain, with null before the first box and after the last.
        digitOne.addTextChangedListener(new OtpFocusWatcher(digitTwo, null));
        digitTwo.addTextChangedListener(new OtpFocusWatcher(digitThree, digitOne));
        digitThree.addTextChangedListener(new OtpFocusWatcher(digitFour, digitTwo));
        digitFour.addTextChangedListener(new OtpFocusWatcher(null, digitThree));
        findViewById(R.id.mpin_fingerprint).setOnClickListener(new MpinClickHandler(this, 0));
        findViewById(R.id.mpin_done).setOnClickListener(new MpinClickHandler(this, 1));
        findViewById(R.id.mpin_forgot).setOnClickListener(new MpinClickHandler(this, 2));
    }

    /** Signs in with the mobile number and session token of this device and the given MPIN. */
    public void loginWithMpin(String mpin) {
        // The loading dialog is shown before the request, and the same loader is handed to
        // MpinResponseCallback.
        MultiCallback loader = new MultiCallback(10);
        loader.showLoadingDialog(this);
        JsonObject params = NetworkUtils.createParams("env_type", "Prod");
        params.addProperty("app_key", PrefUtils.get(this, "appKey"));
        params.addProperty("unique_token", PrefUtils.get(this, "uniqueToken"));
        params.addProperty("device_id", PrefUtils.get(this, ""));
        params.addProperty("mobile", PrefUtils.get(this, "usermobile"));
        // The mobile number and session token are read from preferences on every call, so a token
        // stored after onCreate is still used.
        params.addProperty("token", PrefUtils.get(this, "jwt_token"));
        params.addProperty("security_pin", mpin);
        // The signature covers this text, so params must be complete before toString is called.
        String body = params.toString();
        String timestamp = TimeUtils.timestamp(1000L);
        ApiClient.getInstance(this).service.loginWithMpin(timestamp, SignatureUtils.sign(timestamp, body), params)
                .enqueue(new MpinResponseCallback(this, loader, mpin, 0));
    }

    /** The session could not be renewed: the user signs in again by mobile number. */
    public void showLoginError() {
        Toast.makeText(this, getString(R.string.session_expired), Toast.LENGTH_LONG).show();
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK combined with CLEAR_TASK empties the task, so going back from the sign-in
        // screen cannot return to this or any earlier screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
