/*
 * Robolectric tests that drive the sign-in screens by typing into fields and clicking buttons
 * against the stub server from StubSession. Each test then checks which activity is started next,
 * what ends up in the prefs, or which dialog, toast or field error is shown. The helpers share one
 * pattern: they wait with StubSession.pump until a condition holds and fail the test through
 * assertTrue if it never does. Only then do they read the started intent, the fragment in the
 * login_steps container, or the latest alert. The stub server and app key are set up again before
 * every test.
 */
package com.milavia.funmatka.loginactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.biometric.BiometricPrompt;
import androidx.biometric.BiometricViewModel;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.login.MpinEntryFragment;
import app.login.OtpFragment;
import app.login.PinFallbackCallback;
import app.login.RegisterFragment;

import com.milavia.funmatka.R;
import com.milavia.funmatka.dashbord.MainActivity;

import java.lang.reflect.Method;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import prefs.PrefUtils;
import testing.StubSession;

/** Sign-in by mobile, registration, MPIN and fingerprint login, MPIN recovery. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Robolectric's application, shared by the prefs reads and the StubSession calls so that all
     * of them see the same preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The 503 test calls this same method again in its finally block after changing the
        // base_url property, so every test starts from the same call.
        StubSession.server();
        // The first test clears the prefs and then calls this again before signing in, so what it
        // sets up has to be restored after a clear.
        StubSession.appKey(app);
    }

    /**
     * peekNextStartedActivity only looks and does not consume, so the wait leaves the queue alone.
     * getNextStartedActivity then removes the intent, so each call takes exactly one started
     * activity and two calls in a row see successive starts.
     */
    private static Intent next(Activity activity) {
        assertTrue(StubSession.pump(() -> shadowOf(activity).peekNextStartedActivity() != null));
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Relies on the started intent naming its component explicitly; an intent without one would
     * fail here with a NullPointerException.
     */
    private static String opened(Activity activity) {
        return next(activity).getComponent().getClassName();
    }

    private static <T extends Fragment> T step(LoginActivity login, Class<T> type) {
        // Fragment transactions settle later than the click that causes them, so this waits until
        // the container holds the wanted type before casting.
        assertTrue(StubSession.pump(() -> type.isInstance(login.getSupportFragmentManager().findFragmentById(R.id.login_steps))));
        return type.cast(login.getSupportFragmentManager().findFragmentById(R.id.login_steps));
    }

    private static LoginActivity login(String mobile) {
        // setup() takes the activity through create, start and resume, so its views and listeners
        // exist before the mobile is typed.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.mobileInput.setText(mobile);
        login.findViewById(R.id.login_button).performClick();
        // Returns right after the click without waiting; callers wait on whatever result they
        // expect.
        return login;
    }

    private static LoginWithMpinActivity mpin(String digits) {
        LoginWithMpinActivity screen = Robolectric.buildActivity(LoginWithMpinActivity.class).setup().get();
        EditText[] boxes = {screen.digitOne, screen.digitTwo, screen.digitThree, screen.digitFour};
        // Fills one character per box, left to right. For example, "123" fills three boxes and
        // leaves the fourth empty, which the short-MPIN test relies on; more than four characters
        // would overrun the array.
        for (int i = 0; i < digits.length(); i++) boxes[i].setText(digits.substring(i, i + 1));
        screen.findViewById(R.id.mpin_done).performClick();
        return screen;
    }

    private static AlertDialog alert() {
        // The latest alert dialog is global shadow state, so a test that expects a second alert
        // resets it first, as the 503 test does.
        assertTrue(StubSession.pump(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private String error(EditText input) {
        // Returns null when the field shows no error, so the checks can compare directly against a
        // string resource.
        return input.getError() == null ? null : input.getError().toString();
    }

    @Test
    public void registeredMobileSignsInAndOpensMpinLogin() throws Exception {
        StubSession.signUp(app, "9770000001", "Asha", "1234");
        // Clearing the prefs after signUp means the mobile, name and token checked below can only
        // come from this sign-in.
        PrefUtils.getPrefs(app).edit().clear().commit();
        StubSession.appKey(app);
        assertEquals(LoginWithMpinActivity.class.getName(), opened(login("9770000001")));
        assertEquals("9770000001", PrefUtils.get(app, "usermobile"));
        assertEquals("Asha", PrefUtils.get(app, "userName"));
        // Only the prefix of the token is checked, not its full value.
        assertTrue(PrefUtils.get(app, "jwt_token").startsWith("jwt"));
    }

    @Test
    public void newMobileRegistersWithNameMpinAndOtp() {
        LoginActivity login = login("9770000002");
        // The latest dialog may be one without the confirm button, so the wait also requires that
        // button before the message is read.
        assertTrue(StubSession.pump(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok) != null));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Mobile number is not registered", ((TextView) confirm.findViewById(R.id.confirm_message)).getText().toString());
        confirm.findViewById(R.id.confirm_ok).performClick();

        // The steps come in this order: MpinEntryFragment asks for the user name, OtpFragment for
        // the four-digit MPIN, and RegisterFragment for the code the server sent.
        MpinEntryFragment name = step(login, MpinEntryFragment.class);
        name.userNameField.setText("Ravi");
        name.loginButton.performClick();
        OtpFragment pin = step(login, OtpFragment.class);
        pin.inputField.setText("4321");
        pin.getView().findViewById(R.id.otp_fragment_button).performClick();
        RegisterFragment otp = step(login, RegisterFragment.class);
        otp.getView().findViewById(R.id.register_resend).performClick();
        Dialog resending = ShadowDialog.getLatestDialog();
        // The resend shows a dialog; waiting for it to close lets that request finish before any
        // code is typed.
        assertTrue(StubSession.pump(() -> !resending.isShowing()));
        // The code stays with the server, which refuses a wrong one.
        otp.inputField.setText("0000");
        otp.getView().findViewById(R.id.register_button).performClick();
        assertEquals("Invalid OTP", shadowOf(alert()).getMessage().toString());
        // The stub server hands back the code it issued for this mobile, so only the server's own
        // code is accepted.
        otp.inputField.setText(StubSession.server().sentOtp("9770000002"));
        otp.getView().findViewById(R.id.register_button).performClick();

        assertEquals(LoginWithMpinActivity.class.getName(), opened(login));
        assertEquals("9770000002", PrefUtils.get(app, "usermobile"));
        assertEquals("Ravi", PrefUtils.get(app, "userName"));
        // The MPIN chosen during registration is the one that now opens the dashboard.
        assertEquals(MainActivity.class.getName(), opened(mpin("4321")));
    }

    @Test
    public void mpinLoginOpensTheDashboardAndKeepsTheMpin() throws Exception {
        StubSession.signUp(app, "9770000003", "Mina", "2468");
        // Blanking the stored MPIN lets the check below show that a successful login writes the
        // typed MPIN back.
        PrefUtils.saveString(app, "mPin", "");
        assertEquals(MainActivity.class.getName(), opened(mpin("2468")));
        assertEquals("2468", PrefUtils.get(app, "mPin"));
    }

    @Test
    public void fingerprintLogsInWithTheStoredMpin() throws Exception {
        StubSession.signUp(app, "9770000004", "Kiran", "1357");
        LoginWithMpinActivity screen = Robolectric.buildActivity(LoginWithMpinActivity.class).setup().get();
        screen.findViewById(R.id.mpin_fingerprint).performClick();
        StubSession.pump(() -> true);
        // What the prompt calls once a finger is recognised.
        Method callback = BiometricViewModel.class.getDeclaredMethod("getClientCallback");
        callback.setAccessible(true);
        BiometricPrompt.AuthenticationCallback client =
                (BiometricPrompt.AuthenticationCallback) callback.invoke(new ViewModelProvider(screen).get(BiometricViewModel.class));
        assertTrue(client instanceof PinFallbackCallback);
        // Passes a null result, so the success path must not read the result to open the
        // dashboard.
        client.onAuthenticationSucceeded(null);
        assertEquals(MainActivity.class.getName(), opened(screen));
    }

    @Test
    public void forgottenMpinIsSetAgainWithTheOtp() throws Exception {
        StubSession.signUp(app, "9770000005", "Leela", "1111");
        LoginWithMpinActivity screen = Robolectric.buildActivity(LoginWithMpinActivity.class).setup().get();
        screen.findViewById(R.id.mpin_forgot).performClick();
        // The forgot link carries the mobile as an extra, and the same intent is used to build the
        // recovery screen so it receives that extra.
        Intent intent = next(screen);
        assertEquals(RecoverMpinLogin.class.getName(), intent.getComponent().getClassName());
        assertEquals("9770000005", intent.getStringExtra("mobile"));
        RecoverMpinLogin recover = Robolectric.buildActivity(RecoverMpinLogin.class, intent).setup().get();
        recover.findViewById(R.id.recover_resend).performClick();
        Dialog resending = ShadowDialog.getLatestDialog();
        assertTrue(StubSession.pump(() -> !resending.isShowing()));

        // A three-digit code is refused on the device with invalid_code while the MPIN is valid,
        // so only the code check fails.
        recover.otpInput.setText("123");
        recover.mpinInput.setText("9999");
        recover.findViewById(R.id.recover_submit).performClick();
        assertEquals(app.getString(R.string.invalid_code), error(recover.otpInput));
        // A wrong code is refused by the server and sets no MPIN.
        recover.otpInput.setText("0000");
        recover.findViewById(R.id.recover_submit).performClick();
        assertEquals("Invalid OTP", shadowOf(alert()).getMessage().toString());
        // After the server refuses the code, no activity has been started.
        assertNull(shadowOf(recover).getNextStartedActivity());
        recover.otpInput.setText(StubSession.server().sentOtp("9770000005"));
        // The correct code with a two-digit MPIN is still refused locally, with the error on the
        // MPIN field.
        recover.mpinInput.setText("99");
        recover.findViewById(R.id.recover_submit).performClick();
        assertEquals(app.getString(R.string.invalid_mpin), error(recover.mpinInput));
        recover.mpinInput.setText("9999");
        recover.findViewById(R.id.recover_submit).performClick();
        assertEquals(LoginWithMpinActivity.class.getName(), opened(recover));
        // The recovered MPIN now logs in.
        assertEquals(MainActivity.class.getName(), opened(mpin("9999")));
    }

    @Test
    public void formRulesStopTheRequest() {
        // Five digits are refused, and no dialog of any kind appears, so no request begins.
        LoginActivity login = login("98765");
        assertEquals(app.getString(R.string.invalid_mobile), error(login.mobileInput));
        assertNull(ShadowDialog.getLatestDialog());

        Bundle args = new Bundle();
        args.putString("mobile", "9770000006");
        // showStep with a bundle holding the mobile jumps straight to each step without going
        // through the server flow.
        login.showStep(new MpinEntryFragment(), args);
        MpinEntryFragment name = step(login, MpinEntryFragment.class);
        name.loginButton.performClick();
        assertEquals(app.getString(R.string.enter_user_name), error(name.userNameField));
        login.showStep(new OtpFragment(), args);
        OtpFragment pin = step(login, OtpFragment.class);
        pin.inputField.setText("123");
        pin.getView().findViewById(R.id.otp_fragment_button).performClick();
        assertEquals(app.getString(R.string.invalid_mpin), error(pin.inputField));
        login.showStep(new RegisterFragment(), args);
        RegisterFragment otp = step(login, RegisterFragment.class);
        otp.inputField.setText("12");
        otp.getView().findViewById(R.id.register_button).performClick();
        assertEquals(app.getString(R.string.invalid_code), error(otp.inputField));
        // None of the three local refusals opened a dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void mpinBoxesMoveFocusAndShortMpinToasts() {
        LoginWithMpinActivity screen = mpin("123");
        // A three-digit MPIN gives a toast rather than a dialog.
        assertEquals(app.getString(R.string.invalid_code), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        screen.digitOne.requestFocus();
        // Clearing the box first makes typing "5" a real change that moves focus on; clearing the
        // second box moves focus back to the first.
        screen.digitOne.setText("");
        screen.digitOne.setText("5");
        assertTrue(screen.digitTwo.hasFocus());
        screen.digitTwo.setText("");
        assertTrue(screen.digitOne.hasFocus());
    }

    @Test
    public void expiredTokenIsRenewedWithTheRefreshTokenElseSignInAgain() throws Exception {
        StubSession.signUp(app, "9770000007", "Dev", "8642");
        // A stale token with a valid refresh token still reaches the dashboard, and the stored
        // token is replaced; the second run shows the renewal works again.
        PrefUtils.saveString(app, "jwt_token", "stale");
        assertEquals(MainActivity.class.getName(), opened(mpin("8642")));
        assertNotEquals("stale", PrefUtils.get(app, "jwt_token"));
        PrefUtils.saveString(app, "jwt_token", "stale");
        assertEquals(MainActivity.class.getName(), opened(mpin("8642")));

        PrefUtils.saveString(app, "jwt_token", "stale");
        // With the refresh token refused, the app returns to LoginActivity with the
        // session_expired toast.
        PrefUtils.saveString(app, "refresh_token", "revoked");
        assertEquals(LoginActivity.class.getName(), opened(mpin("8642")));
        assertEquals(app.getString(R.string.session_expired), ShadowToast.getTextOfLatestToast());

        // With no refresh token at all, sign-in is also required again.
        PrefUtils.getPrefs(app).edit().remove("refresh_token").commit();
        assertEquals(LoginActivity.class.getName(), opened(mpin("8642")));
    }

    @Test
    public void wrongMpinAndHttpErrorsShowTheServerAnswer() throws Exception {
        StubSession.signUp(app, "9770000008", "Uma", "7531");
        mpin("1111");
        AlertDialog wrong = alert();
        // The title comes from a string resource, while the message is the server's own text.
        assertEquals(app.getString(R.string.invalid_mpin), shadowOf(wrong).getTitle().toString());
        assertEquals("Invalid MPIN", shadowOf(wrong).getMessage().toString());
        // Resetting lets the next alert() wait for a new dialog instead of returning this one.
        ShadowAlertDialog.reset();

        MockWebServer failing = new MockWebServer();
        failing.enqueue(new MockResponse().setResponseCode(503).setBody("Down for maintenance"));
        failing.start();
        // The app is pointed at a server that answers 503 through the base_url system property.
        System.setProperty("base_url", failing.url("/").toString());
        try {
            LoginWithMpinActivity screen = mpin("7531");
            AlertDialog error = alert();
            // The title is built from the status code, the message is the response body, and no
            // activity is started.
            assertEquals("Error 503", shadowOf(error).getTitle().toString());
            assertEquals("Down for maintenance", shadowOf(error).getMessage().toString());
            assertNull(shadowOf(screen).getNextStartedActivity());
        } finally {
            failing.shutdown();
            StubSession.server();
        }
    }
}
