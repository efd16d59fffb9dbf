package com.milavia.funmatka.loginactivity;

import android.os.Bundle;
import android.widget.EditText;

import app.login.RecoverMpinClickListener;

import com.milavia.funmatka.R;
import com.milavia.funmatka.utils.BaseActivity;

/**
 * Forgotten MPIN: the OTP sent to the mobile number (extra mobile) and a new MPIN, checked by
 * the server; the OTP can be sent again.
 */
public class RecoverMpinLogin extends BaseActivity {
    public EditText otpInput;
    public EditText mpinInput;
    public String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recover_mpin);
        mobile = getIntent().getStringExtra("mobile");
        otpInput = findViewById(R.id.recover_otp);
        mpinInput = findViewById(R.id.recover_mpin);
        findViewById(R.id.recover_submit).setOnClickListener(new RecoverMpinClickListener(this, 0));
        findViewById(R.id.recover_resend).setOnClickListener(new RecoverMpinClickListener(this, 1));
    }
}
