/*
 * Checks that PrefUtils' string and int writers store values that its readers give back, and that
 * the named preferences file opened directly gives them back too, using Robolectric's application
 * context.
 */
package prefs;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;

import testing.StubSession;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class PrefUtilsTest {
    /**
     * Starts the shared stub server once per JVM, then before each test sets its base-URL and
     * fixed-time system properties.
     */
    @Before
    public void setUp() { StubSession.server(); }

    @Test
    public void writtenValuesAreReadBackFromTheOneFile() {
        Context ctx = RuntimeEnvironment.getApplication();
        PrefUtils.saveString(ctx, "appKey", "k1");
        PrefUtils.saveString(ctx, "uniqueToken", "t1");
        PrefUtils.saveString(ctx, "wallet_amt", "250");
        PrefUtils.saveString(ctx, "mobile", "9000000002");
        PrefUtils.saveString(ctx, "link", "https://example.invalid/app");
        PrefUtils.saveString(ctx, "mPin", "1234");
        // saveInt takes the value before the context, unlike saveString.
        PrefUtils.saveInt(1, ctx, "jackpot_notification");

        // Opening the file by name, not through PrefUtils, proves where saveString wrote.
        SharedPreferences file = ctx.getSharedPreferences("MATKAFUN", Context.MODE_PRIVATE);
        assertEquals("k1", file.getString("appKey", ""));
        assertEquals("t1", PrefUtils.get(ctx, "uniqueToken"));
        assertEquals("250", PrefUtils.getString(ctx, "wallet_amt"));
        assertEquals("9000000002", PrefUtils.get(ctx, "mobile"));
        assertEquals("https://example.invalid/app", PrefUtils.getPrefs(ctx).getString("link", null));
        assertEquals("1234", PrefUtils.getPrefs(ctx).getString("mPin", ""));
        assertEquals(1, PrefUtils.getPrefs(ctx).getInt("jackpot_notification", 0));
        // missing keys: get gives "", getString gives null
        assertEquals("", PrefUtils.get(ctx, "absent"));
        assertNull(PrefUtils.getString(ctx, "absent"));
    }
}
