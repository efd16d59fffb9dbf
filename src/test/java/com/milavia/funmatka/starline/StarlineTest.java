/*
 * Robolectric tests follow the Starline flow. They open the game list from the game screen's tile,
 * refresh it, refuse closed games, and keep the notification switch in preferences and on the
 * server. They also map each board to its play type, place bids, apply the digit length and point
 * limits, read results by date, and page through the bid history. Screens are reached the way a
 * user would reach them: a click starts an intent, and open() builds the next activity from that
 * same intent. row() lays out a RecyclerView so its rows exist. Some tests feed callbacks an HTTP
 * error or an empty answer directly, to check that the screen keeps what it already shows.
 */
package com.milavia.funmatka.starline;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.bidlist.StarlineDataCallback;
import app.bidlist.StarlineDataObject;
import app.bidlist.StarlinePlayCallback;
import app.callback.MultiCallback;
import app.callback.ResponseDispatcher;
import app.callback.ResponseHandler;
import com.milavia.funmatka.R;
import com.milavia.funmatka.mainproject.GmesActivity;
import model.GameData;
import prefs.PrefUtils;
import com.google.gson.JsonObject;
import retrofit2.Response;
import testing.StubSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StarlineTest {
    /**
     * Set in setUp to the application context, for sign-up, intents and preferences.
     */
    private Context ctx;

    @Before
    public void setUp() {
        // Called for its effect; the returned server isn't kept, since no test here marks orders
        // paid.
        StubSession.server();
        ctx = RuntimeEnvironment.getApplication();
    }

    /** The screen the last click started, built as the system would. */
    public static <T extends Activity> T open(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off the queue; the activity is built from that
        // intent, so its extras reach the new screen.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The game screen of a main market game, whose tiles lead to Starline and King Jackpot. */
    public static GmesActivity games(Context ctx) {
        // A main market game with id "2", passed as the "mDatagm" extra the game screen reads.
        GameData game = new GameData();
        game.gameId = "2";
        game.name = "DAY LUCKY";
        return Robolectric.buildActivity(GmesActivity.class, new Intent(ctx, GmesActivity.class).putExtra("mDatagm", game)).setup().get();
    }

    public static View row(RecyclerView list, int position) {
        // Measuring and laying out at a fixed 1080 by 1920 makes the list bind its visible rows; a
        // position that was not laid out has no holder, and itemView then throws
        // NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View row, int id) {
        // The view with this id must be a TextView, or the cast throws ClassCastException.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The Starline tile opens the list with rates; it reloads on pull; an empty answer closes the loading dialog; a running game opens its board. */
    @Test
    public void starlineList() throws Exception {
        StubSession.signUp(ctx, "9100000001", "Star One", "1234");
        GmesActivity gmes = games(ctx);
        gmes.slotIcon17.performClick();
        StarLineActivity list = open(gmes, StarLineActivity.class);
        // Waits until both games have loaded and the rate texts are filled.
        assertTrue(StubSession.pump(() -> list.items.size() == 2 && list.triplePanaRateText.length() > 0));
        assertEquals("10-100", list.singleDigitRateText.getText().toString());
        assertEquals("10-10000", list.triplePanaRateText.getText().toString());
        assertEquals("11:59 PM", text(row(list.recyclerView, 1), R.id.timeText));

        // The list is emptied first, so the later size of 2 can only come from the refresh.
        list.items.clear();
        list.swipeRefreshLayout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) field(list.swipeRefreshLayout, "mListener")).onRefresh();
        assertTrue(StubSession.pump(() -> list.items.size() == 2));
        assertTrue(!list.swipeRefreshLayout.isRefreshing());
        // A loading dialog is shown, then mode 1 gets an empty JSON answer: the dialog closes and
        // the two games stay.
        MultiCallback loader = new MultiCallback(10);
        loader.showLoadingDialog(list);
        new ResponseDispatcher(list, 1, loader).onResponse(null, Response.success(new JsonObject()));
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, list.items.size());

        // Row 1 is the running game with id 102; its board's title is the game name followed by
        // the Starline string.
        row(list.recyclerView, 1).performClick();
        StarlineDataScreen board = open(list, StarlineDataScreen.class);
        assertEquals("102", ((StarlineDataObject) board.getIntent().getSerializableExtra("stralineobject")).gameId);
        assertEquals("11:59 PM " + ctx.getString(R.string.starline), board.titleText.getText().toString());
    }

    /** A closed game shows the popup and opens nothing; the notification switch is sent, stored and restored. */
    @Test
    public void closedGameAndNotificationSwitch() throws Exception {
        StubSession.signUp(ctx, "9100000002", "Star Two", "1234");
        StarLineActivity list = Robolectric.buildActivity(StarLineActivity.class).setup().get();
        assertTrue(StubSession.pump(() -> list.items.size() == 2));
        // Row 0 is closed; clicking it shows a popup and starts no screen.
        assertEquals(ctx.getString(R.string.market_closed), text(row(list.recyclerView, 0), R.id.dateText));
        row(list.recyclerView, 0).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(list).getNextStartedActivity());

        assertTrue(!list.notificationSwitch.isChecked());
        list.notificationSwitch.setChecked(true);
        // Turning the switch on is sent and stored as starline_notification 1, and a new screen
        // restores it as checked.
        assertTrue(StubSession.pump(() -> PrefUtils.getPrefs(ctx).getInt("starline_notification", 0) == 1));
        StarLineActivity again = Robolectric.buildActivity(StarLineActivity.class).setup().get();
        assertTrue(again.notificationSwitch.isChecked());

        // With the unique token replaced, turning the switch off makes the server answer that the
        // session expired, and the stored value stays 1.
        PrefUtils.saveString(ctx, "uniqueToken", "gone");
        again.notificationSwitch.setChecked(false);
        assertTrue(StubSession.pump(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        assertEquals("Session expired, please login again", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(1, PrefUtils.getPrefs(ctx).getInt("starline_notification", 0));
    }

    /**
     * A Starline game with the given id, name and status, and an empty open result.
     */
    static StarlineDataObject starline(String id, String name, String status) {
        StarlineDataObject game = new StarlineDataObject();
        game.gameId = id;
        game.gameName = name;
        game.msgStatus = status;
        game.openResult = "";
        return game;
    }

    /**
     * A board screen for the given game, passed as the "stralineobject" extra.
     */
    static StarlineDataScreen board(Context ctx, StarlineDataObject game) {
        return Robolectric.buildActivity(StarlineDataScreen.class, new Intent(ctx, StarlineDataScreen.class).putExtra("stralineobject", game)).setup().get();
    }

    /** A running game's board shows the wallet, kept on an HTTP error; its eight boards open the play screen with their codes. */
    @Test
    public void starlineBoards() throws Exception {
        StubSession.signUp(ctx, "9100000003", "Star Three", "1234");
        // Status "1" is a running game; a game with status "2" closes its board by itself, as the
        // last lines show.
        StarlineDataScreen board = board(ctx, starline("102", "11:59 PM", "1"));
        assertTrue(StubSession.pump(() -> board.walletAmountText.getText().toString().equals("1000")));
        // Modes 0 and 1 each get an HTTP error, and the wallet still shows 1000.
        new StarlineDataCallback(board, 0).onResponse(null, StubSession.httpError());
        new StarlineDataCallback(board, 1).onResponse(null, StubSession.httpError());
        assertEquals("1000", board.walletAmountText.getText().toString());
        View[] options = {board.openDigit1, board.openDigit2, board.janoDigit, board.openDigit3, board.closeDigit1, board.closeDigit2, board.madhayaDigit, board.closeDigit3};
        // These pair with options by position: for example janoDigit gives type "4" and
        // madhayaDigit gives "11". The first four open the single layout and the last four the
        // bulk one; only the last also carries "PANEL GROUP BOARD".
        String[] types = {"1", "3", "4", "5", "8", "10", "11", "15"};
        for (int i = 0; i < 8; i++) {
            options[i].performClick();
            Intent next = shadowOf(board).getNextStartedActivity();
            assertEquals(StarlinePlayActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(types[i], next.getStringExtra("gmTyp"));
            assertEquals(i < 4 ? "single" : "bulk", next.getStringExtra("layout"));
            assertEquals("102", ((StarlineDataObject) next.getSerializableExtra("mDatagm")).gameId);
            if (i == 7) assertEquals("PANEL GROUP BOARD", next.getStringExtra("board"));
        }
        assertTrue(!board.isFinishing());

        StarlineDataScreen closed = board(ctx, starline("101", "10:00 AM", "2"));
        assertTrue(StubSession.pump(closed::isFinishing));
    }

    /** A pana typed on a board moves on to the points; the bid is confirmed, placed, and the wallet drops; HTTP errors change nothing. */
    @Test
    public void placeStarlineBid() throws Exception {
        StubSession.signUp(ctx, "9100000004", "Star Four", "1234");
        StarlineDataScreen board = board(ctx, starline("102", "11:59 PM", "1"));
        // openDigit2 opens play type "3", where a three-digit pana is typed.
        board.openDigit2.performClick();
        StarlinePlayActivity play = open(board, StarlinePlayActivity.class);
        // Waits for the wallet and the maxbitpoint limit to load, since adding a bid checks points
        // against the limits.
        assertTrue(StubSession.pump(() -> play.walletText.getText().toString().equals("1000") && !PrefUtils.get(ctx, "maxbitpoint").isEmpty()));
        new StarlinePlayCallback(play, 0).onResponse(null, StubSession.httpError());
        new StarlinePlayCallback(play, 1).onResponse(null, StubSession.httpError());
        play.digitInput.setText("128");
        // A full three-digit pana moves focus to the points field on its own.
        assertTrue(play.pointInput.hasFocus());
        play.pointInput.setText("50");
        play.addButton.performClick();
        assertEquals(1, play.bidList.size());
        play.submitButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_submit).performClick();
        // Confirming places the 50-point bid: the wallet drops from 1000 to 950 and the bid list
        // empties.
        assertTrue(StubSession.pump(() -> play.walletText.getText().toString().equals("950")));
        assertEquals(0, play.bidList.size());
        assertEquals("Bid placed successfully", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.result_message)).getText().toString());
    }

    /**
     * A play screen of the given type for running game 102, returned once its wallet and point
     * limit have loaded.
     */
    static StarlinePlayActivity play(Context ctx, String type) {
        Intent intent = new Intent(ctx, StarlinePlayActivity.class).putExtra("gmTyp", type).putExtra("board", "BOARD")
                .putExtra("mDatagm", starline("102", "11:59 PM", "1"));
        StarlinePlayActivity play = Robolectric.buildActivity(StarlinePlayActivity.class, intent).setup().get();
        assertTrue(StubSession.pump(() -> play.walletText.length() > 0 && !PrefUtils.get(ctx, "maxbitpoint").isEmpty()));
        return play;
    }

    /** The digit field hands on at the board's length; points outside the limits are refused; the server refuses more than the wallet. */
    @Test
    public void digitLengthPointLimitsAndRefusedBid() throws Exception {
        StubSession.signUp(ctx, "9100000005", "Star Five", "1234");
        // Type "4" hands on at three digits. Two digits keep focus and the earlier points; the
        // third digit moves focus and clears the points field.
        StarlinePlayActivity pana = play(ctx, "4");
        pana.pointInput.setText("7");
        pana.digitInput.requestFocus();
        pana.digitInput.setText("11");
        assertTrue(pana.digitInput.hasFocus());
        assertEquals("7", pana.pointInput.getText().toString());
        pana.digitInput.setText("112");
        assertTrue(pana.pointInput.hasFocus());
        assertEquals("", pana.pointInput.getText().toString());
        // Type "10" hands on at two digits.
        StarlinePlayActivity motor = play(ctx, "10");
        motor.digitInput.requestFocus();
        motor.digitInput.setText("12");
        assertTrue(motor.pointInput.hasFocus());

        // 5 points are refused with an error on the field, while 50 is accepted on the single
        // board below.
        pana.pointInput.setText("5");
        pana.addButton.performClick();
        assertEquals(0, pana.bidList.size());
        assertTrue(pana.pointInput.getError() != null);

        StarlinePlayActivity single = play(ctx, "1");
        // On the single board, grid child 3 is the points cell for digit 3; typing in it updates
        // the bid list at once. 5 adds nothing, 50 adds a bid, and 20000 removes it.
        TextView three = (TextView) single.digitGrid.getChildAt(3);
        three.setText("5");
        assertEquals(0, single.bidList.size());
        three.setText("50");
        assertEquals("50", single.bidList.get(0).getPoint());
        three.setText("20000");
        assertEquals(0, single.bidList.size());

        // 5000 passes the screen's checks but is more than the 1000 wallet: the server refuses it,
        // and the bid and wallet stay as they were.
        three.setText("5000");
        single.submitButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_submit).performClick();
        // Waits until the result dialog is showing before its message is read.
        assertTrue(StubSession.pump(() -> ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.result_message)) != null));
        assertEquals("Insufficient points", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.result_message)).getText().toString());
        assertEquals(1, single.bidList.size());
        assertEquals("1000", single.walletText.getText().toString());
    }

    /** The results button shows today's Starline results; another date reloads; a date without results shows msg. */
    @Test
    public void starlineResults() throws Exception {
        StubSession.signUp(ctx, "9100000006", "Star Six", "1234");
        StarLineActivity list = Robolectric.buildActivity(StarLineActivity.class).setup().get();
        list.resultsLayout.performClick();
        StarlineResultActivity results = open(list, StarlineResultActivity.class);
        assertTrue(StubSession.pump(() -> results.items.size() == 1));
        assertEquals("128-1", ((com.milavia.funmatka.mainproject.ResultEntry) results.items.get(0)).openResult);
        results.dateText.setText("01/01/2025");
        // Picking another date reloads the results for that date.
        assertTrue(StubSession.pump(() -> ((com.milavia.funmatka.mainproject.ResultEntry) results.items.get(0)).openResult.equals("340-7")));
        results.dateText.setText("02/01/2025");
        // A date without results shows the server's message, and the list is left empty.
        assertTrue(StubSession.pump(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        assertEquals("No result found for 02-01-2025", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(results.items.isEmpty());
    }

    /** A single digit bid shows in the Starline bid history (tile of the game screen), kept on an HTTP error; next, previous, info, back. */
    @Test
    public void starlineBidHistory() throws Exception {
        StubSession.signUp(ctx, "9100000007", "Star Seven", "1234");
        StarlinePlayActivity single = play(ctx, "1");
        ((TextView) single.digitGrid.getChildAt(3)).setText("40");
        single.submitButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_submit).performClick();
        // 40 points on digit 3 leave 960 in the wallet.
        assertTrue(StubSession.pump(() -> single.walletText.getText().toString().equals("960")));

        GmesActivity gmes = games(ctx);
        // The game screen's slotIcon18 tile opens the Starline bid history.
        gmes.slotIcon18.performClick();
        StarBitHistoryActivity history = open(gmes, StarBitHistoryActivity.class);
        assertTrue(StubSession.pump(() -> history.items.size() == 1));
        View bid = row(history.recyclerView, 0);
        assertEquals("3", text(bid, R.id.digitText));
        assertEquals("40", text(bid, R.id.pointText));
        MultiCallback loader = new MultiCallback(10);
        loader.showLoadingDialog(history);
        // Mode 1 given an HTTP error closes the loading dialog and keeps the listed bid.
        new ResponseHandler(history, 1, loader).onResponse(null, StubSession.httpError());
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, history.items.size());
        // The next-page button moves start forward by 50, and the previous-page button brings it
        // back to 0 with the same bid.
        history.notificationLayout.performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(StubSession.pump(() -> !loading.isShowing()));
        assertEquals(50, history.start);
        history.transactionReportLayout.performClick();
        assertTrue(StubSession.pump(() -> history.start == 0 && history.items.size() == 1));
        Dialog before = ShadowDialog.getLatestDialog();
        history.fundsLayout.performClick();
        // The info button opens a new dialog, checked by comparing it with the dialog shown
        // before; the back button finishes the screen.
        assertTrue(ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        history.filterCard.performClick();
        assertTrue(history.isFinishing());
    }

    /**
     * Reads a field declared on the object's own class, private or not; a field declared only in a
     * superclass throws NoSuchFieldException.
     */
    public static Object field(Object owner, String name) throws Exception {
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
