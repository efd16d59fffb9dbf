/*
 * Shows MessageDialog in an activity built by Robolectric, then answers it once with the OK button
 * and once by cancelling. The answers arrive through the dialog's listener, and the test checks
 * the message text, that OK closes the dialog, and the order of the answers.
 */
package app.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testing.StubSession;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MessageDialogTest {
    @Before
    public void setUp() { StubSession.server(); }

    @Test
    public void okAnswersTrueAndCancelAnswersFalse() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> answers = new ArrayList<>();
        // The second argument is a string; after OK on this dialog and cancel on the next, the
        // listener received "true" then "false".
        MessageDialog message = new MessageDialog("Bid placed", "true");
        message.show(activity);
        // The listener is set after show, so it is read when the dialog is answered, not when it
        // is shown.
        message.listener = answers::add;
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Bid placed", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the dismissal and the listener call queued by the click.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        MessageDialog alert = new MessageDialog("Insufficient points", "false");
        alert.show(activity);
        alert.listener = answers::add;
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("true", "false"), answers);
    }
}
