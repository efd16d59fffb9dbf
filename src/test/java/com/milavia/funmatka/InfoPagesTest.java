/*
 * Runs the information screens (notices, how-to-play languages and their videos, and contact)
 * against the session server. Each test signs up its own user or saves the preferences a screen
 * reads, builds the screen with Robolectric, waits through StubSession.pump until the expected
 * data has arrived, and then inspects rows or the intents that clicks start.
 */
package com.milavia.funmatka;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.milavia.funmatka.apppages.HowtoPlayvideoActivity;
import com.milavia.funmatka.apppages.VideosActivity;
import prefs.PrefUtils;
import testing.StubSession;

@RunWith(RobolectricTestRunner.class)
public class InfoPagesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StubSession.server();
    }

    /**
     * A RecyclerView creates view holders only during layout, so the list is measured and laid out
     * at 1080 by 1920 before asking for the holder at the given position.
     */
    private static View row(Activity a, int list, int position) {
        RecyclerView r = a.findViewById(list);
        r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 1080, 1920);
        return r.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads the text of one TextView inside a row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The notices show title and message; back leaves. */
    @Test
    public void notices() throws Exception {
        // A distinct number per test gives each test its own signed-up user.
        StubSession.signUp(app, "9813000001", "Notices", "1234");
        NotificationActivity a = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        // pump keeps going until the condition holds, and the assertion requires it to; here
        // exactly one notice must have arrived.
        assertTrue(StubSession.pump(() -> a.notices.size() == 1));
        View row = row(a, R.id.notice_list, 0);
        assertEquals("Welcome", text(row, R.id.text2));
        assertEquals("Results are declared at the close time of each game.", text(row, R.id.text1));
        a.findViewById(R.id.backbtn).performClick();
        assertTrue(a.isFinishing());
    }

    /** Languages -> that language's videos -> the video page at its link. */
    @Test
    public void howToPlay() throws Exception {
        StubSession.signUp(app, "9813000002", "Videos", "1234");
        HowtoPlyActivity a = Robolectric.buildActivity(HowtoPlyActivity.class).setup().get();
        assertTrue(StubSession.pump(() -> a.items.size() == 2));
        View hindi = row(a, R.id.language_list, 0);
        // The row shows the language's display label, while the intent below carries the name
        // "Hindi".
        assertEquals("हिंदी", text(hindi, R.id.text1));
        hindi.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("Hindi", next.getStringExtra("langname"));
        // The videos screen is built from the intent the language row started, so it receives that
        // language name.
        VideosActivity v = Robolectric.buildActivity(VideosActivity.class, next).setup().get();
        assertTrue(StubSession.pump(() -> v.list.size() == 1));
        View video = row(v, R.id.videolist, 0);
        assertEquals("How to play", text(video, R.id.text2));
        video.performClick();
        next = shadowOf(v).getNextStartedActivity();
        // The expected video link is built on the server's base URL, and both the intent extra and
        // the loaded page must equal it.
        String link = StubSession.server().baseUrl() + "videos/how-to-play-hi.mp4";
        assertEquals(link, next.getStringExtra("videolink"));
        HowtoPlayvideoActivity p = Robolectric.buildActivity(HowtoPlayvideoActivity.class, next).setup().get();
        assertEquals(link, shadowOf(p.webView).getLastLoadedUrl());
    }

    /** A language with no videos shows the server's msg and an empty list; back leaves both screens. */
    @Test
    public void noVideos() throws Exception {
        StubSession.signUp(app, "9813000003", "NoVideos", "1234");
        // The videos screen is built directly for a language whose answer holds no videos.
        VideosActivity v = Robolectric.buildActivity(VideosActivity.class, new Intent(app, VideosActivity.class).putExtra("langname", "Marathi")).setup().get();
        // Here the test waits for a dialog instead of list data, since the server's message
        // arrives in an alert.
        assertTrue(StubSession.pump(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        assertEquals("No video found", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(0, v.list.size());
        v.backbtn.performClick();
        assertTrue(v.isFinishing());
        HowtoPlyActivity a = Robolectric.buildActivity(HowtoPlyActivity.class).setup().get();
        a.findViewById(R.id.backbtn).performClick();
        assertTrue(a.isFinishing());
    }

    /** Back, WhatsApp, mail and dial, with the admin numbers the dashboard saved. */
    @Test
    public void contactUs() {
        // The contact screen reads these two saved numbers: whatsapp_no1 goes into the chat link
        // and adminmobile into the dial intent.
        PrefUtils.saveString(app, "whatsapp_no1", "919000000002");
        PrefUtils.saveString(app, "adminmobile", "919000000001");
        ContactUsActivity a = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        a.findViewById(R.id.whatsapp).performClick();
        assertEquals("https://api.whatsapp.com/send?phone=919000000002", shadowOf(a).getNextStartedActivity().getDataString());
        a.findViewById(R.id.mail).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        // The mail intent is wrapped in a chooser, so the mailto address is read from the intent
        // inside EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("mailto:support@example.com", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
        a.findViewById(R.id.call).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:919000000001", dial.getDataString());
        a.findViewById(R.id.backbtn).performClick();
        assertTrue(a.isFinishing());
    }
}
