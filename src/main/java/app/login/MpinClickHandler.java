/*
 * Handles the three click targets of the MPIN login screen; the action code fixed at construction
 * picks the branch. Code 0 builds a BiometricPrompt on a main-thread executor. Its success
 * callback, PinFallbackCallback, logs in with the MPIN stored in preferences. Code 1 joins the
 * four keypad digits and passes them to the activity's loginWithMpin. Any other code posts a
 * signed forgot-MPIN request, and MpinResponseCallback with action 1 turns a positive reply into a
 * move to RecoverMpinLogin.
 */
package app.login;

import app.callback.MultiCallback;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.biometric.BiometricPrompt;
import androidx.core.os.ExecutorCompat;
import androidx.fragment.app.FragmentManager;

import com.milavia.funmatka.R;
import com.milavia.funmatka.loginactivity.LoginWithMpinActivity;
import com.milavia.funmatka.utils.SignatureUtils;

import app.api.ApiClient;
import time.TimeUtils;
import app.ui.NetworkUtils;
import prefs.PrefUtils;

import java.util.concurrent.Executor;

import com.google.gson.JsonObject;

/**
 * Click handler for the MPIN login screen.
 *
 * action 0 — biometric sign-in button.
 * action 1 — MPIN keypad "Done" button; submits the entered PIN.
 * any other action — "Recover MPIN" link; fetches OTP and opens RecoverMpinLogin.
 */
public final class MpinClickHandler implements View.OnClickListener {

    public final LoginWithMpinActivity activity;
    /**
     * Selects the branch in onClick; every value other than 0 and 1 falls into the recover-MPIN
     * path.
     */
    public final int action;

    public MpinClickHandler(LoginWithMpinActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0: {
                // Biometric sign-in.
                int sdkInt = Build.VERSION.SDK_INT;
                Executor executor;
                // getMainExecutor exists only from API 28 (P), so older devices wrap a Handler on
                // the main Looper, and prompt callbacks still run on the UI thread.
                if (sdkInt >= Build.VERSION_CODES.P) {
                    executor = activity.getMainExecutor();
                } else {
                    Looper mainLooper = activity.getMainLooper();
                    Handler handler = new Handler(mainLooper);
                    executor = ExecutorCompat.create(handler);
                }
                PinFallbackCallback callback = new PinFallbackCallback(activity);
                BiometricPrompt prompt = new BiometricPrompt(activity, executor, callback);
                if (executor == null) {
                    throw new IllegalArgumentException("Executor must not be null.");
                }
                // Kept on the activity so the prompt outlives this short-lived handler; it is read
                // back a few lines below to start authentication.
                activity.biometricPrompt = prompt;
                String title = activity.getString(R.string.biometric_title);
                String subtitle = activity.getString(R.string.biometric_subtitle);
                String negativeText = activity.getString(R.string.biometric_use_mpin);
                if (TextUtils.isEmpty(title)) {
                    throw new IllegalArgumentException("Title must be set and non-empty.");
                }
                if (TextUtils.isEmpty(negativeText)) {
                    throw new IllegalArgumentException("Negative text must be set and non-empty.");
                }
                BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                        .setTitle(title).setSubtitle(subtitle).setNegativeButtonText(negativeText).build();
                BiometricPrompt currentPrompt = activity.biometricPrompt;
                FragmentManager promptManager = activity.getSupportFragmentManager();
                String error;
                if (promptManager == null) {
                    error = "Unable to start authentication. Client fragment manager was null.";
                } else {
                    // Starting authentication after the activity has saved its state would commit
                    // the prompt's fragment too late, so that case only logs the error and shows
                    // no prompt.
                    if (!promptManager.isStateSaved()) {
                        // BiometricPrompt adds its BiometricFragment, checks which authenticators can
                        // be used, and shows the prompt or reports the error to the callback.
                        currentPrompt.authenticate(promptInfo);
                        return;
                    }
                    error = "Unable to start authentication. Called after onSaveInstanceState().";
                }
                Log.e("BiometricPromptCompat", error);
                break;
            }
            case 1: {
                // MPIN keypad "Done" button.
                String mpinValue = activity.digitOne.getText().toString().trim()
                    + activity.digitTwo.getText().toString().trim()
                    + activity.digitThree.getText().toString().trim()
                    + activity.digitFour.getText().toString().trim();
                // Each box is trimmed before joining, so an empty box shortens the result: boxes
                // "1", "2", empty, "4" give "124", length 3, which shows the invalid-code toast
                // instead of logging in.
                if (!mpinValue.isEmpty() && mpinValue.length() >= 4) {
                    activity.loginWithMpin(mpinValue);
                    break;
                }
                Toast.makeText(activity, activity.getString(R.string.invalid_code), Toast.LENGTH_SHORT).show();
                break;
            }
            default: {
                // "Recover MPIN" link.
                final String userMobile = PrefUtils.getPrefs(activity).getString("usermobile", "");
                final MultiCallback loader = new MultiCallback(10);
                // MpinResponseCallback dismisses this dialog on both a response and a failure.
                loader.showLoadingDialog(activity);
                JsonObject params = NetworkUtils.createParams("env_type", "Prod");
                params.addProperty("app_key", PrefUtils.getPrefs(activity).getString("appKey", ""));
                params.addProperty("device_id", "devideid");
                params.addProperty("mobile", userMobile);
                // The signature is computed from this serialized string, so every parameter must
                // be added before this point.
                String dataString = params.toString();
                String timeStamp = TimeUtils.timestamp(1000L);
                String signature = SignatureUtils.sign(timeStamp, dataString);

                // Action 1 makes the callback open RecoverMpinLogin with userMobile once the
                // reply's status reads true.
                ApiClient.getInstance(activity).service
                    .forgotMpin(timeStamp, signature, params)
                    .enqueue(new MpinResponseCallback(activity, loader, userMobile, 1));
                break;
            }
        }
    }
}
