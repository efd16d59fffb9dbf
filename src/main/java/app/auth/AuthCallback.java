package app.auth;

import androidx.biometric.BiometricPrompt;

/**
 * Biometric prompt callback of the sign-in screens: a recognised fingerprint ends in
 * onAuthenticated(); errors and failed attempts stay with the prompt.
 */
public abstract class AuthCallback extends BiometricPrompt.AuthenticationCallback {
    public final int mode;

    public AuthCallback(int mode) {
        this.mode = mode;
    }

    public abstract void onAuthenticated();

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        onAuthenticated();
    }
}
