package app.login;

import app.prompt.PromptHost;

import app.callback.AuthenticatorSupport;
import app.callback.BiometricStatus;
import app.callback.MultiCallback;

import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.biometrics.BiometricManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.biometric.BiometricFragment;
import androidx.biometric.BiometricPrompt;
import androidx.biometric.BiometricViewModel;
import androidx.biometric.C_2;
import androidx.biometric.D_2;
import androidx.biometric.l_2;
import androidx.biometric.n_2;
import androidx.biometric.o_2;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.E_2;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelStoreOwner;

import com.milavia.funmatka.loginactivity.LoginWithMpinActivity;
import com.milavia.funmatka.utils.SignatureUtils;

import app.api.ApiClient;
import app.base.HostActivity;
import app.compat.ExecutorCompat;
import app.compat.TimeUtils;
import app.model.PromptData;
import app.ui.NetworkUtils;
import app.prefs.PrefUtils;
import app.threading.MainThreadExecutor;

import java.util.concurrent.Executor;

import app.json.RequestParams;

/**
 * Click handler for the MPIN login screen.
 *
 * action 0 — biometric sign-in button.
 * action 1 — MPIN keypad "Done" button; submits the entered PIN.
 * any other action — "Recover MPIN" link; fetches OTP and opens RecoverMpinLogin.
 */
public final class MpinClickHandler implements View.OnClickListener {

    public final LoginWithMpinActivity activity;
    public final int action;

    public MpinClickHandler(LoginWithMpinActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LoginWithMpinActivity activity = this.activity;
        switch (action) {
            case 0: {
                // Biometric sign-in.
                int canAuthenticate = 0;
                int sdkInt = Build.VERSION.SDK_INT;
                Executor executor;
                if (sdkInt >= 28) {
                    executor = ExecutorCompat.getMainExecutor(activity);
                } else {
                    Looper mainLooper = activity.getMainLooper();
                    Handler handler = new Handler(mainLooper);
                    executor = new MainThreadExecutor(handler);
                }
                PinFallbackCallback callback = new PinFallbackCallback(activity);
                BiometricPrompt prompt = new BiometricPrompt();
                if (executor == null) {
                    throw new IllegalArgumentException("Executor must not be null.");
                }
                E_2 clientFragmentManager = activity.n();
                BiometricViewModel viewModel =
                    (BiometricViewModel) new PromptData((ViewModelStoreOwner) activity).get(BiometricViewModel.class);
                prompt.i = clientFragmentManager;
                viewModel.d = executor;
                viewModel.e = callback;
                activity.biometricPrompt = prompt;
                String title = activity.getString(2131951692);
                String subtitle = activity.getString(2131951888);
                String negativeText = activity.getString(2131952141);
                if (TextUtils.isEmpty(title)) {
                    throw new IllegalArgumentException("Title must be set and non-empty.");
                }
                if (!AuthenticatorSupport.isSupportedCombination(0)) {
                    String message = "Authenticator combination is unsupported on API " + sdkInt + ": " + String.valueOf(0);
                    throw new IllegalArgumentException(message);
                }
                if (TextUtils.isEmpty(negativeText)) {
                    throw new IllegalArgumentException("Negative text must be set and non-empty.");
                }
                TextUtils.isEmpty(negativeText);
                PromptData promptInfo = new PromptData(title, subtitle, negativeText, 15);
                BiometricPrompt currentPrompt = activity.biometricPrompt;
                FragmentManager promptManager = currentPrompt.i;
                String error;
                if (promptManager == null) {
                    error = "Unable to start authentication. Client fragment manager was null.";
                } else {
                    if (!promptManager.J()) {
                        FragmentManager manager = currentPrompt.i;
                        BiometricFragment fragment = (BiometricFragment) manager.A("androidx.biometric.BiometricFragment");
                        if (fragment == null) {
                            fragment = new BiometricFragment();
                            BackStackRecord transaction = new BackStackRecord(manager);
                            transaction.e(0, fragment, "androidx.biometric.BiometricFragment", 1);
                            transaction.d(true);
                            manager.w(true);
                            manager.B();
                        }
                        HostActivity host = fragment.h();
                        if (host == null) {
                            Log.e("BiometricFragment", "Not launching prompt. Client activity was null.");
                            return;
                        }
                        BiometricViewModel fragmentModel = fragment.a0;
                        fragmentModel.f = promptInfo;
                        String hint = null;
                        fragmentModel.g = null;
                        BiometricViewModel targetModel;
                        if (fragment.Q()) {
                            targetModel = fragment.a0;
                            hint = fragment.o(2131951749);
                        } else {
                            targetModel = fragment.a0;
                        }
                        targetModel.k = hint;
                        if (fragment.Q()) {
                            // Check whether biometric or device credential authentication can be used.
                            PromptHost promptHost = new PromptHost(host);
                            BiometricStatus status = new BiometricStatus(promptHost);
                            if (sdkInt < 30) {
                                if (!AuthenticatorSupport.isSupportedCombination(255)) {
                                    canAuthenticate = -2;
                                } else {
                                    Context context = promptHost.context;
                                    KeyguardManager keyguardManager = C_2.a(context);
                                    int fallback = 12;
                                    if (keyguardManager != null) {
                                        if (AuthenticatorSupport.isDeviceCredentialAllowed(255)) {
                                            KeyguardManager secureManager = C_2.a(context);
                                            if (secureManager == null || !C_2.b(secureManager)) {
                                                canAuthenticate = 11;
                                            }
                                        } else if (sdkInt == 29) {
                                            BiometricManager biometricManager = (BiometricManager) status.biometricManager;
                                            if (biometricManager == null) {
                                                Log.e("BiometricManager",
                                                        "Failure in canAuthenticate(). BiometricManager was null.");
                                                canAuthenticate = 1;
                                            } else {
                                                canAuthenticate = n_2.a(biometricManager);
                                            }
                                        } else if (sdkInt != 28) {
                                            canAuthenticate = status.checkFingerprint();
                                        } else {
                                            if (context != null && context.getPackageManager() != null
                                                    && D_2.a(context.getPackageManager())) {
                                                KeyguardManager secureManager = C_2.a(context);
                                                if (secureManager == null || !C_2.b(secureManager)) {
                                                    canAuthenticate = status.checkFingerprint();
                                                } else if (status.checkFingerprint() != 0) {
                                                    canAuthenticate = -1;
                                                }
                                                fallback = canAuthenticate;
                                            }
                                            canAuthenticate = fallback;
                                        }
                                    } else {
                                        canAuthenticate = fallback;
                                    }
                                }
                            } else {
                                BiometricManager biometricManager = (BiometricManager) status.biometricManager;
                                if (biometricManager != null) {
                                    canAuthenticate = o_2.a(biometricManager, 255);
                                } else {
                                    Log.e("BiometricManager",
                                            "Failure in canAuthenticate(). BiometricManager was null.");
                                    canAuthenticate = 1;
                                }
                            }
                            if (canAuthenticate != 0) {
                                fragment.a0.n = true;
                                fragment.S();
                                return;
                            }
                        }
                        if (fragment.a0.p) {
                            fragment.Z.postDelayed(new l_2(fragment), 600L);
                            return;
                        }
                        fragment.X();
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
                if (!mpinValue.isEmpty() && mpinValue.length() >= 4) {
                    activity.loginWithMpin(mpinValue);
                    break;
                }
                Toast.makeText(activity, activity.getString(2131951771), Toast.LENGTH_SHORT).show();
                break;
            }
            default: {
                // "Recover MPIN" link.
                final String userMobile = PrefUtils.getPrefs(activity).getString("usermobile", "");
                final MultiCallback loader = new MultiCallback(10);
                loader.showLoadingDialog(activity);
                RequestParams params = NetworkUtils.paramsOf("env_type", "Prod");
                params.put("app_key", PrefUtils.getPrefs(activity).getString("appKey", ""));
                params.put("device_id", "devideid");
                params.put("mobile", userMobile);
                String dataString = params.toString();
                String timeStamp = TimeUtils.timestamp(1000L);
                String signature = SignatureUtils.sign(timeStamp, dataString);

                ApiClient.getInstance(activity).service
                    .forgotMpin(timeStamp, signature, params)
                    .enqueue(new MpinResponseCallback(activity, loader, userMobile, 1));
                break;
            }
        }
    }
}
