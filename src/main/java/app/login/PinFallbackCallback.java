package app.login;

import app.auth.AuthCallback;
import prefs.PrefUtils;

import com.milavia.funmatka.loginactivity.LoginWithMpinActivity;

/**
 * Biometric prompt callback that signs in with the MPIN kept in SharedPreferences.
 */
public final class PinFallbackCallback extends AuthCallback {
    public final LoginWithMpinActivity activity;

    public PinFallbackCallback(LoginWithMpinActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public void onAuthenticated() {
        activity.loginWithMpin(PrefUtils.getString(activity, "mPin"));
    }
}
