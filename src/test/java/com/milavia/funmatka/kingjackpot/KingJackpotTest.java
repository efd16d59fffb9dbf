/*
 * Covers the King Jackpot flow: the games list in KingJackpotActivity, the per-game board
 * JackpotDataScreen, bids placed through PlayActivity, bid history and results. View helpers
 * (open, row, text, field, games) come from StarlineTest. board() builds a JackpotDataScreen from
 * an intent carrying a JackpotData under "kingjackpotobject", and bid() drives a whole jodi bid
 * from that board. Failure paths point base_url at a local HttpServer answering "{}", or at a port
 * with nothing listening.
 */
package com.milavia.funmatka.kingjackpot;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.callback.MultiCallback;
import app.jackpot.JackpotData;
import com.milavia.funmatka.R;
import com.milavia.funmatka.mainproject.ResultEntry;
import com.milavia.funmatka.mainproject.GmesActivity;
import com.milavia.funmatka.mainproject.PlayActivity;
import com.sun.net.httpserver.HttpServer;
import prefs.PrefUtils;
import testing.StubSession;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static com.milavia.funmatka.starline.StarlineTest.field;
import static com.milavia.funmatka.starline.StarlineTest.games;
import static com.milavia.funmatka.starline.StarlineTest.open;
import static com.milavia.funmatka.starline.StarlineTest.row;
import static com.milavia.funmatka.starline.StarlineTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KingJackpotTest {
    private Context ctx;

    @Before
    public void setUp() {
        StubSession.server();
        // setUp fills ctx after resetting the server, so the helpers that take a context get the
        // Robolectric application.
        ctx = RuntimeEnvironment.getApplication();
    }

    static JackpotData jackpot(String id, String name) {
        // Only the id and name are set; the board is expected to load everything else from the
        // server.
        JackpotData game = new JackpotData();
        game.gameId = id;
        game.gameName = name;
        return game;
    }

    static JackpotDataScreen board(Context ctx, String id, String name) {
        Intent intent = new Intent(ctx, JackpotDataScreen.class).putExtra("kingjackpotobject", jackpot(id, name));
        return Robolectric.buildActivity(JackpotDataScreen.class, intent).setup().get();
    }

    /** Places a jodi bid through the board's first option. */
    static PlayActivity bid(JackpotDataScreen board, String digit, String points) {
        // Waits for the wallet to load before choosing an option. The bid counts as placed once
        // the confirm button has been pressed and the bid list is empty again.
        assertTrue(StubSession.pump(() -> board.walletText.length() > 0));
        board.optionOneLayout.performClick();
        PlayActivity play = open(board, PlayActivity.class);
        play.digitInput.setText(digit);
        play.pointInput.setText(points);
        play.addButton.performClick();
        play.submitButton.performClick();
        // Submit opens a confirmation dialog; its confirm_submit button actually sends the bid.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_submit).performClick();
        assertTrue(StubSession.pump(() -> play.bidList.isEmpty()));
        return play;
    }

    /** The King Jackpot tile opens the games; pull reloads; the buttons open history and results; a running game opens its board. */
    @Test
    public void jackpotList() throws Exception {
        StubSession.signUp(ctx, "9200000001", "King One", "1234");
        GmesActivity gmes = games(ctx);
        // slotIcon19 on the games screen opens the King Jackpot list.
        gmes.slotIcon19.performClick();
        KingJackpotActivity list = open(gmes, KingJackpotActivity.class);
        assertTrue(StubSession.pump(() -> list.gameItems.size() == 2));
        assertEquals("JACKPOT 11:59 PM", text(row(list.gameGrid, 1), R.id.timeText));

        // Clears the items, then calls SwipeRefreshLayout's private mListener through the field()
        // helper, as a pull-to-refresh would. The list is only full again if the refresh reloads
        // it.
        list.gameItems.clear();
        ((SwipeRefreshLayout.OnRefreshListener) field(list.refreshLayout, "mListener")).onRefresh();
        assertTrue(StubSession.pump(() -> list.gameItems.size() == 2));

        list.historyLayout.performClick();
        assertEquals(KingJackpotBidHistory.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        list.resultCard.performClick();
        assertEquals(KingJackporResultActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        row(list.gameGrid, 1).performClick();
        JackpotDataScreen board = open(list, JackpotDataScreen.class);
        assertEquals("JACKPOT 11:59 PM", board.titleText.getText().toString());
    }

    /** A closed game shows the popup; the switch is stored and restored; an empty answer or an HTTP error leaves the list as it was and closes the loading dialog. */
    @Test
    public void closedGameSwitchAndEmptyAnswer() throws Exception {
        StubSession.signUp(ctx, "9200000002", "King Two", "1234");
        KingJackpotActivity list = Robolectric.buildActivity(KingJackpotActivity.class).setup().get();
        assertTrue(StubSession.pump(() -> list.gameItems.size() == 2));
        // Row 0 is a closed game: tapping it shows a popup and starts nothing.
        row(list.gameGrid, 0).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(list).getNextStartedActivity());

        list.notificationSwitch.setChecked(true);
        // The switch is stored as int 1 under jackpot_notification, and a newly built list reads
        // it back as checked.
        assertTrue(StubSession.pump(() -> PrefUtils.getPrefs(ctx).getInt("jackpot_notification", 0) == 1));
        assertTrue(Robolectric.buildActivity(KingJackpotActivity.class).setup().get().notificationSwitch.isChecked());

        // Binds to loopback on port 0 so the system picks a free port; every path answers 200 with
        // the 2-byte body "{}".
        HttpServer empty = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        empty.createContext("/", ex -> {
            ex.sendResponseHeaders(200, 2);
            ex.getResponseBody().write("{}".getBytes());
            ex.close();
        });
        empty.start();
        try {
            System.setProperty("base_url", "http://127.0.0.1:" + empty.getAddress().getPort() + "/");
            // pendingCall is compared by reference: a new value shows the load has finished. After
            // an empty answer, the two old items stay and the loading dialog is closed.
            Object before = list.pendingCall;
            list.loadGames();
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(StubSession.pump(() -> list.pendingCall != before));
            assertEquals(2, list.gameItems.size());
            assertTrue(!loading.isShowing());
            MultiCallback loader = new MultiCallback(10);
            loader.showLoadingDialog(list);
            // An HTTP error passed to a MultiCallback that holds a showing loader must close its
            // dialog.
            new MultiCallback(list, 16, loader).onResponse(null, StubSession.httpError());
            assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        } finally {
            empty.stop(0);
        }
    }

    /** The board shows the wallet; its four options open the play screen on the Jackpot market; a bid takes its points. */
    @Test
    public void jackpotBoard() throws Exception {
        StubSession.signUp(ctx, "9200000003", "King Three", "1234");
        JackpotDataScreen board = board(ctx, "202", "JACKPOT 11:59 PM");
        assertTrue(StubSession.pump(() -> board.walletText.getText().toString().equals("1000")));
        View[] options = {board.optionOneLayout, board.optionTwoLayout, board.optionThreeLayout, board.optionFourLayout};
        // options and types are matched by index. Each option's intent carries its gmTyp, market
        // "jackpot" and the board's gameId "202".
        String[] types = {"2", "12", "6", "7"};
        for (int i = 0; i < 4; i++) {
            options[i].performClick();
            Intent next = shadowOf(board).getNextStartedActivity();
            assertEquals(types[i], next.getStringExtra("gmTyp"));
            assertEquals("jackpot", next.getStringExtra("market"));
            assertEquals("202", next.getStringExtra("gameId"));
        }
        PlayActivity play = bid(board, "47", "20");
        // A bid of 20 points leaves the 1000 wallet at 980, and the board stays open.
        assertEquals("980", play.walletText.getText().toString());
        assertTrue(!board.isFinishing());

        JackpotDataScreen closed = board(ctx, "201", "JACKPOT 10 AM");
        // Game "201" is closed, so its board finishes itself once the server answers.
        assertTrue(StubSession.pump(closed::isFinishing));
    }

    /** A Jackpot bid shows in the Jackpot bid history; next, previous, info, back. */
    @Test
    public void jackpotBidHistory() throws Exception {
        StubSession.signUp(ctx, "9200000004", "King Four", "1234");
        bid(board(ctx, "202", "JACKPOT 11:59 PM"), "38", "30");
        KingJackpotBidHistory history = Robolectric.buildActivity(KingJackpotBidHistory.class).setup().get();
        // The bid placed just before (digit 38, 30 points) must be the only history row.
        assertTrue(StubSession.pump(() -> history.historyItems.size() == 1));
        View bid = row(history.historyList, 0);
        assertEquals("38", text(bid, R.id.digitText));
        assertEquals("30", text(bid, R.id.pointText));
        // filterLayout opens a loading dialog; once it closes, startIndex has moved to 50.
        // toDateLayout brings it back to 0 with the single bid.
        history.filterLayout.performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(StubSession.pump(() -> !loading.isShowing()));
        assertEquals(50, history.startIndex);
        history.toDateLayout.performClick();
        assertTrue(StubSession.pump(() -> history.startIndex == 0 && history.historyItems.size() == 1));
        Dialog before = ShadowDialog.getLatestDialog();
        history.fromDateLayout.performClick();
        // fromDateLayout must open a new dialog rather than reuse the previous one.
        assertTrue(ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        history.backCard.performClick();
        assertTrue(history.isFinishing());
    }

    /** Today's Jackpot results; another date reloads; a date without results shows msg; no server shows server_error. */
    @Test
    public void jackpotResults() throws Exception {
        StubSession.signUp(ctx, "9200000005", "King Five", "1234");
        KingJackporResultActivity results = Robolectric.buildActivity(KingJackporResultActivity.class).setup().get();
        assertTrue(StubSession.pump(() -> results.resultItems.size() == 1));
        // The first result for today opens with 47. Changing dateText alone reloads: another date
        // gives 93.
        assertEquals("47", ((ResultEntry) results.resultItems.get(0)).openResult);
        results.dateText.setText("01/01/2025");
        assertTrue(StubSession.pump(() -> ((ResultEntry) results.resultItems.get(0)).openResult.equals("93")));
        // A date with no results shows the server's msg in a dialog and empties the list.
        results.dateText.setText("02/01/2025");
        assertTrue(StubSession.pump(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        assertEquals("No result found for 02-01-2025", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(results.resultItems.isEmpty());

        int dead;
        // Opens and closes a socket to get a port nothing listens on, so the next fetch fails to
        // connect. The app must then show server_error.
        try (ServerSocket socket = new ServerSocket(0)) {
            dead = socket.getLocalPort();
        }
        System.setProperty("base_url", "http://127.0.0.1:" + dead + "/");
        results.fetchResult("03/01/2025");
        assertTrue(StubSession.pump(() -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().equals(ctx.getString(R.string.server_error))));
    }
}
