package com.milavia.funmatka.loginactivity;

import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import app.bidlist.ScreenClickListener;

import com.milavia.funmatka.R;
import com.milavia.funmatka.utils.BaseActivity;

/**
 * Sign-in by mobile number (ScreenClickListener 24 sends it to login). A new user goes on through
 * the registration steps, shown one at a time over the form: user name, MPIN, OTP.
 */
public class LoginActivity extends BaseActivity {
    public EditText mobileInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mobileInput = findViewById(R.id.login_mobile);
        findViewById(R.id.login_button).setOnClickListener(new ScreenClickListener(24, this));
    }

    /** Shows the next registration step; back returns to the one before. */
    public void showStep(Fragment fragment, Bundle args) {
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.login_steps, fragment).addToBackStack(null).commit();
    }
}
