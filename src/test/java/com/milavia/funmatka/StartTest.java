/*
 * Drives the launcher, the permission screen and a refused app key under Robolectric, with the
 * server that StubSession.server() sets up before each test. The launcher test checks that a
 * successful app-key call stores appKey and updateFlag. It then checks the routing: to
 * PermissionActivity at first, and to LoginWithMpinActivity once RECORD_AUDIO is granted and a
 * mobile number is saved. The permission test checks each request code and the settings intent,
 * and that only a granted result moves on. The refusal test points base_url at its own
 * MockWebServer and calls StubSession.server() again when done.
 */
package com.milavia.funmatka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.CompoundButton;

import com.milavia.funmatka.loginactivity.LoginActivity;
import com.milavia.funmatka.loginactivity.LoginWithMpinActivity;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import prefs.PrefUtils;
import testing.StubSession;

/** Start (app key) and permissions, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Robolectric's application, shared by the tests for preference reads and for granting
     * permissions through its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Called before every test so each one starts with the same server setup; the refusal test
        // repeats this call in its finally block after replacing base_url.
        StubSession.server();
    }

    /**
     * Pumps until the activity has queued a start intent, then takes that intent off the queue and
     * returns its target class name. Because the intent is consumed, a later call sees only starts
     * made after it. If pump gives up, assertTrue fails the test.
     */
    private static String opened(Activity activity) {
        assertTrue(StubSession.pump(() -> shadowOf(activity).peekNextStartedActivity() != null));
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void launcherSavesTheAppKeyThenAsksForPermissionsOrOpensMpinLogin() {
        // First launch with no permission granted, so the launcher is expected to route to the
        // permission screen.
        SplashLayout splash = Robolectric.buildActivity(SplashLayout.class).setup().get();
        assertEquals(PermissionActivity.class.getName(), opened(splash));
        // The key the server handed out must be the one saved; updateFlag is expected to be "1"
        // after that same launch.
        assertEquals(StubSession.server().appKey(), PrefUtils.get(app, "appKey"));
        assertEquals("1", PrefUtils.get(app, "updateFlag"));

        // A second SplashLayout is built because the first has already started its activity. With
        // RECORD_AUDIO granted and usermobile saved, it must open MPIN login instead.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        PrefUtils.saveString(app, "usermobile", "9770000099");
        assertEquals(LoginWithMpinActivity.class.getName(), opened(Robolectric.buildActivity(SplashLayout.class).setup().get()));
    }

    @Test
    public void permissionScreenAsksOpensSettingsAndMovesOnOnceGranted() {
        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(screen);
        ((CompoundButton) screen.findViewById(R.id.permission_microphone)).setChecked(true);
        assertEquals(111, shadow.getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.RECORD_AUDIO, shadow.getLastRequestedPermission().requestedPermissions[0]);

        screen.findViewById(R.id.permission_settings).performClick();
        // The settings button must start the app-details settings screen for a result, with
        // request code 101.
        ShadowActivity.IntentForResult settings = shadow.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals(101, settings.requestCode);
        // Clears the settings intent so the null check after the denied result only sees what that
        // result started.
        shadow.clearNextStartedActivities();

        screen.findViewById(R.id.permission_grant).performClick();
        assertEquals(100, shadow.getLastRequestedPermission().requestCode);
        // A denied result must start nothing.
        screen.onRequestPermissionsResult(100, PermissionActivity.APP_PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadow.getNextStartedActivity());
        // The permission is granted in the shadow application before the granted result is
        // delivered. That way the screen sees it granted both in the result array and in the app's
        // permission state, and it then opens LoginActivity.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        screen.onRequestPermissionsResult(100, PermissionActivity.APP_PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(LoginActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedAppKeyShowsTheServerErrorAndStays() throws Exception {
        // Answers the app-key request with status false and msg "Blocked"; setting base_url sends
        // the app's calls to this server.
        MockWebServer refusing = new MockWebServer();
        refusing.enqueue(new MockResponse().setBody("{\"status\":false,\"msg\":\"Blocked\"}"));
        refusing.start();
        System.setProperty("base_url", refusing.url("/").toString());
        try {
            SplashLayout splash = Robolectric.buildActivity(SplashLayout.class).setup().get();
            assertTrue(StubSession.pump(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // The dialog shows the app's server_error string, not the server's msg.
            assertEquals(app.getString(R.string.server_error), shadowOf(dialog).getMessage().toString());
            // A refused key leaves appKey empty; the launcher neither finishes nor starts another
            // screen.
            assertEquals("", PrefUtils.get(app, "appKey"));
            assertFalse(splash.isFinishing());
            assertNull(shadowOf(splash).getNextStartedActivity());
        } finally {
            // Shuts down the refusing server and restores the shared server setup even when an
            // assertion fails.
            refusing.shutdown();
            StubSession.server();
        }
    }
}
