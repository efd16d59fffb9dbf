/*
 * Opens a game's chart from the games list and checks what the chart screen shows and loads. The
 * games list's started intent is fed to a freshly built ChartActivity, so the title and URL it
 * shows come from that intent.
 */
package com.milavia.funmatka.Chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.milavia.funmatka.R;
import com.milavia.funmatka.mainproject.MarketTest;

import games.ActivityHolder;
import testing.StubSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A game's chart, opened from the chart icon of its row in the games list. */
@RunWith(RobolectricTestRunner.class)
public class ChartTest {

    @Before
    public void setUp() {
        StubSession.server();
    }

    @Test
    public void chartShowsTheGamesPageUnderItsName() throws Exception {
        // The games list is built for the phone number given, and its rows are then looked up by
        // game name.
        ActivityHolder home = MarketTest.gamesList("9810000020");
        MarketTest.row(home, "DAY LUCKY").findViewById(R.id.leftIcon).performClick();
        // The click only records a started intent; the chart screen is built from it on the next
        // line.
        Intent intent = shadowOf(home.getActivity()).getNextStartedActivity();
        ChartActivity chart = Robolectric.buildActivity(ChartActivity.class, intent).setup().get();
        assertEquals("DAY LUCKY", chart.title.getText().toString());
        // The page comes from the session server's base URL at chart/2, loaded with JavaScript
        // enabled.
        assertEquals(StubSession.server().baseUrl() + "chart/2", shadowOf(chart.webView).getLastLoadedUrl());
        assertTrue(chart.webView.getSettings().getJavaScriptEnabled());
        // The back button finishes the chart screen.
        chart.backbutton.performClick();
        assertTrue(chart.isFinishing());
    }
}
