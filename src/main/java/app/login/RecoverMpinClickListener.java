/*
 * Sends the two signed requests of the recover-MPIN screen; the action code fixed at construction
 * picks one. Code 0 checks the OTP box, then the new MPIN box, then the activity's mobile number.
 * Only when all pass does it show a loading dialog and post the OTP and new MPIN to setMpin. Any
 * other code skips validation and posts a resend-OTP request for the same mobile. Both build the
 * same base params and sign the timestamp together with the serialized JSON.
 */
package app.login;

import app.api.ApiClient;
import app.callback.ResponseDispatcher;
import app.callback.MultiCallback;
import time.TimeUtils;
import app.ui.NetworkUtils;
import prefs.PrefUtils;

import android.content.SharedPreferences;
import android.view.View;

import com.milavia.funmatka.R;
import com.milavia.funmatka.loginactivity.RecoverMpinLogin;
import com.milavia.funmatka.utils.SignatureUtils;

import com.google.gson.JsonObject;

/**
 * Click listener for the recover-MPIN screen.
 *
 * action 0 — "Set MPIN" button — validates the OTP and new MPIN fields and calls the
 *            "update MPIN" endpoint, which checks the OTP.
 * any other action — "Resend OTP" link — calls the "resend OTP" endpoint.
 */
public final class RecoverMpinClickListener implements View.OnClickListener {

    public final RecoverMpinLogin activity;
    public final int action;

    public RecoverMpinClickListener(RecoverMpinLogin activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0: {
                // Checks stop at the first failure, so only one field shows an error. An OTP of
                // "123" is under four characters, so the OTP box is marked and the MPIN box is
                // never checked.
                if (activity.otpInput.getText().toString().equals("") || activity.otpInput.getText().toString().equals(null)
                    || activity.otpInput.getText().toString().length() < 4) {
                    activity.otpInput.setError(activity.getResources().getString(R.string.invalid_code));
                    return;
                }
                if (activity.mpinInput.getText().toString().equals("") || activity.mpinInput.getText().toString().equals(null) || activity.mpinInput.getText().toString().length() < 4) {
                    activity.mpinInput.setError(activity.getResources().getString(R.string.invalid_mpin));
                    return;
                }
                // An empty mobile returns silently, before any dialog opens.
                if (activity.mobile.equals("")) {
                    return;
                }

                String mpin = activity.mpinInput.getText().toString();
                SharedPreferences sharedPreferences = PrefUtils.getPrefs(activity);
                String deviceId = sharedPreferences.getString("", "");
                if (deviceId.equals(null)) {
                    PrefUtils.saveString(activity, "", deviceId);
                }

                // The loader is created only after validation passes, so a rejected form never
                // shows a loading dialog.
                final MultiCallback loader = new MultiCallback(10);
                loader.showLoadingDialog(activity);
                JsonObject params = NetworkUtils.createParams("env_type", "Prod");
                params.addProperty("app_key", PrefUtils.getPrefs(activity).getString("appKey", ""));
                params.addProperty("device_id", deviceId);
                params.addProperty("mobile", activity.mobile);
                params.addProperty("security_pin", mpin);
                params.addProperty("otp", activity.otpInput.getText().toString());

                // Serialized after the last property is added, because the signature covers
                // exactly this string.
                String dataString = params.toString();
                String timeStamp = TimeUtils.timestamp(1000L);
                String signature = SignatureUtils.sign(timeStamp, dataString);

                ApiClient.getInstance(activity).service
                    .setMpin(timeStamp, signature, params)
                    .enqueue(new ResponseDispatcher(activity, 18, loader));
                break;
            }
            default: {
                // The resend path runs no input checks, so it posts whatever mobile the activity
                // holds, including an empty one.
                MultiCallback loader = new MultiCallback(10);
                loader.showLoadingDialog(activity);
                JsonObject params = NetworkUtils.createParams("env_type", "Prod");
                params.addProperty("app_key", PrefUtils.getPrefs(activity).getString("appKey", ""));
                params.addProperty("device_id", PrefUtils.getPrefs(activity).getString("", ""));
                params.addProperty("mobile", activity.mobile);

                String dataString = params.toString();
                String timeStamp = TimeUtils.timestamp(1000L);
                String signature = SignatureUtils.sign(timeStamp, dataString);

                ApiClient.getInstance(activity).service
                    .resendOtp(timeStamp, signature, params)
                    .enqueue(new MultiCallback(activity, 18, loader));
                break;
            }
        }
    }
}
