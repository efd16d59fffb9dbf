package com.milavia.funmatka.utils;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.milavia.funmatka.loginactivity.LoginWithMpinActivity;

/** The base of the app's screens. */
public class BaseActivity extends AppCompatActivity {
    public final Handler delayHandler = new Handler(Looper.getMainLooper());
    // Once the sign-in has aged, the user enters the MPIN again.
    public final Runnable delayedTask = () -> {
        startActivity(new Intent(this, LoginWithMpinActivity.class));
        finishAffinity();
    };

    /** A pending delayedTask goes with the screen that posted it. */
    @Override
    protected void onDestroy() {
        delayHandler.removeCallbacks(delayedTask);
        super.onDestroy();
    }
}
