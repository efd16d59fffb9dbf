package com.milavia.funmatka;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import app.api.ApiClient;
import app.dialog.MessageDialog;
import app.ui.AppKeyCallback;
import app.ui.NetworkUtils;

import com.milavia.funmatka.loginactivity.LoginActivity;
import com.milavia.funmatka.loginactivity.LoginWithMpinActivity;
import com.milavia.funmatka.utils.BaseActivity;
import com.milavia.funmatka.utils.SignatureUtils;

import prefs.PrefUtils;
import com.google.gson.JsonObject;
import time.TimeUtils;

/**
 * Launcher: fetches the app key (AppKeyCallback decodes and saves it), then asks for the
 * permissions if they are missing, and moves on to MPIN login for a known user or to sign-in.
 */
public class SplashLayout extends BaseActivity {
    /** Saved beside the key as "updateFlag" each time a new key is stored. */
    public String updateFlag = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        JsonObject params = NetworkUtils.createParams("env_type", "Prod");
        String body = params.toString();
        String timestamp = TimeUtils.timestamp(1000L);
        ApiClient.getInstance(this).service.getAppKey(timestamp, SignatureUtils.sign(timestamp, body), params)
                .enqueue(new AppKeyCallback(this));
    }

    public static void onKeySaved(SplashLayout layout) {
        if (ContextCompat.checkSelfPermission(layout, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            layout.startActivity(new Intent(layout, PermissionActivity.class));
            layout.finish();
            return;
        }
        openNext(layout);
    }

    /** MPIN login when a user has signed in on this device before, else sign-in by mobile number. */
    public static void openNext(Activity activity) {
        boolean known = !PrefUtils.get(activity, "usermobile").isEmpty();
        activity.startActivity(new Intent(activity, known ? LoginWithMpinActivity.class : LoginActivity.class));
        activity.finish();
    }

    public void onRequestFailed() {
        new MessageDialog(getString(R.string.server_error), "false").show(this);
    }
}
