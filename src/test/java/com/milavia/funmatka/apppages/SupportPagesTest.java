/*
 * Exercises the support chat and the idea form. A private helper calls createTicket or
 * sendTicketMessage directly through ApiClient's service, signing the JSON body from the saved
 * session. This lets a test create a ticket, or add a message as if sent from elsewhere, without
 * going through a screen. The chat tests open ChatActivity on that ticket id and check loading,
 * sending, row binding, and the 15-second poll that stops on pause. The idea tests check the
 * 500-character counter, an empty idea, the thanks dialog, and the error shown for a request made
 * without a session.
 */
package com.milavia.funmatka.apppages;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import app.api.ApiClient;
import com.milavia.funmatka.R;
import com.milavia.funmatka.utils.SignatureUtils;
import prefs.PrefUtils;
import pages.ChatMessage;
import com.google.gson.JsonObject;
import testing.StubSession;
import time.TimeUtils;

@RunWith(RobolectricTestRunner.class)
public class SupportPagesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StubSession.server();
    }

    /** Calls the server as the signed-in user, outside the screens (createTicket, or a message from another device). */
    private JSONObject call(boolean ticket, String ticketId, String message) throws Exception {
        // app_key and uniqueToken are read from preferences written by StubSession.signUp, so this
        // helper only works after a sign-up; ideaRules has no uniqueToken and relies on that
        // failing.
        JsonObject p = new JsonObject();
        p.addProperty("env_type", "Prod");
        p.addProperty("app_key", PrefUtils.get(app, "appKey"));
        p.addProperty("unique_token", PrefUtils.get(app, "uniqueToken"));
        // Ticket mode sends ques_id "1"; message mode sends the given ticket_id instead under the
        // other key.
        p.addProperty(ticket ? "ques_id" : "ticket_id", ticket ? "1" : ticketId);
        p.addProperty("message", message);
        // The signature covers the timestamp and the body's exact JSON string p.toString(), so the
        // body must not change after this line.
        String ts = TimeUtils.timestamp(1000L), sig = SignatureUtils.sign(ts, p.toString());
        ApiClient api = ApiClient.getInstance(app);
        // Runs the call synchronously and reparses the Gson body as org.json; for createTicket the
        // tests read its "ticketid" field.
        return new JSONObject((ticket ? api.service.createTicket(ts, sig, p) : api.service.sendTicketMessage(ts, sig, p)).execute().body().toString());
    }

    private static String shown(ChatActivity a, int row) {
        // RecyclerView creates view holders only after measure and layout, so the list is laid out
        // at 1080x1920 first. Without this, findViewHolderForAdapterPosition returns null and the
        // cast below throws.
        a.messageList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        a.messageList.layout(0, 0, 1080, 1920);
        return ((TextView) a.messageList.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_one)).getText().toString();
    }

    /**
     * Returns "" instead of null when no dialog exists, so pump conditions can call equals on it
     * directly.
     */
    private static String dialogText() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null ? "" : String.valueOf(shadowOf(d).getMessage());
    }

    /** The ticket's messages load, a typed message is sent and shows; a reused row shows only its own side. */
    @Test
    public void chat() throws Exception {
        // Signs up first so call() has an app key and unique token to send.
        StubSession.signUp(app, "9812000001", "Chat", "1234");
        String ticket = call(true, null, "Where are my points?").getString("ticketid");
        ChatActivity a = Robolectric.buildActivity(ChatActivity.class, new Intent(app, ChatActivity.class).putExtra("ticketId", ticket)).setup().get();
        assertTrue(StubSession.pump(() -> a.mList.size() == 1));
        assertEquals("Where are my points?", shown(a, 0));
        a.messageInput.setText("Deposit of 500");
        a.sendBtn.performClick();
        assertTrue(StubSession.pump(() -> a.mList.size() == 2));
        // A successful send clears the input field.
        assertEquals("", a.messageInput.getText().toString());
        assertEquals("Deposit of 500", shown(a, 1));
        ChatMessage reply = new ChatMessage();
        // This reply with type "2" is added to the list without notifying the adapter, so only the
        // direct bind calls below show it.
        reply.type = "2";
        reply.text = "Points added";
        reply.time = "now";
        a.mList.add(reply);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = a.messageList.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(a.messageList, 0);
        // One holder is bound to the reply, then reused for row 0, the user's own message. The
        // asserts check that row 0's binding sets both layouts, so nothing from the reply's
        // binding carries over.
        adapter.bindViewHolder(row, 2);
        adapter.bindViewHolder(row, 0);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.firstlayout).getVisibility());
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.secondlayout).getVisibility());
    }

    /** Chat rules: an empty message is not sent; the list re-polls every 15 s while shown and stops on pause; back leaves. */
    @Test
    public void chatPollingAndEmptyMessage() throws Exception {
        StubSession.signUp(app, "9812000002", "Poll", "1234");
        String ticket = call(true, null, "First").getString("ticketid");
        ActivityController<ChatActivity> c = Robolectric.buildActivity(ChatActivity.class, new Intent(app, ChatActivity.class).putExtra("ticketId", ticket)).setup();
        ChatActivity a = c.get();
        assertTrue(StubSession.pump(() -> a.mList.size() == 1));
        // A whitespace-only message must not be sent. Had it been sent, the web message would make
        // the count 3 instead of 2 after the poll.
        a.messageInput.setText("   ");
        a.sendBtn.performClick();
        call(false, ticket, "From the web");
        // Idling 15 s of main-looper time lets the scheduled poll run and pick up the message
        // added through the API.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertTrue(StubSession.pump(() -> a.mList.size() == 2));
        assertEquals("From the web", ((ChatMessage) a.mList.get(1)).text);
        // After pause, a new message plus 30 s of idling must not reach the list: pump is expected
        // to give up and return false.
        c.pause();
        call(false, ticket, "Later");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(StubSession.pump(() -> a.mList.size() == 3));
        a.backButton.performClick();
        assertTrue(a.isFinishing());
    }

    /** The counter follows the text, the idea is sent, the thanks close the form. */
    @Test
    public void submitIdea() throws Exception {
        StubSession.signUp(app, "9812000003", "Idea", "1234");
        SublitIdeaActivity a = Robolectric.buildActivity(SublitIdeaActivity.class).setup().get();
        a.maleIdea.setText("Add a dark theme");
        // "Add a dark theme" is 16 characters, so the counter reads 16/500.
        assertEquals("16/500", a.counter.getText().toString());
        a.submit.performClick();
        assertTrue(StubSession.pump(() -> dialogText().equals("Thank you, your idea has been submitted")));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles so the dialog's click handler runs before checking that the form finished.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }

    /** Idea rules: the counter stops at 500; an empty idea is not sent; a false status shows its msg and keeps the form; back leaves. */
    @Test
    public void ideaRules() throws Exception {
        // Only an app key is saved, with no sign-up, so the request carries no session and the
        // server answers with its session-expired msg.
        StubSession.appKey(app);
        SublitIdeaActivity a = Robolectric.buildActivity(SublitIdeaActivity.class).setup().get();
        // 600 characters go in, but the counter must stop at 500/500.
        a.maleIdea.setText(new String(new char[600]).replace('\0', 'x'));
        assertEquals("500/500", a.counter.getText().toString());
        a.maleIdea.setText("");
        a.submit.performClick();
        // An empty idea sets the field error and shows no dialog, so nothing was sent.
        assertEquals(a.getString(R.string.enter_idea), a.maleIdea.getError().toString());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        a.maleIdea.setText("Without a session");
        a.submit.performClick();
        assertTrue(StubSession.pump(() -> dialogText().equals("Session expired, please login again")));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the error dialog leaves the form open; only back finishes it.
        assertFalse(a.isFinishing());
        a.backButton.performClick();
        assertTrue(a.isFinishing());
    }
}
