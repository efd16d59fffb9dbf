/*
 * Robolectric tests that walk the market flow from the dashboard's games list. They cover a game's
 * screen, its bid boards, bid submission, results by date and paged bid history, all against the
 * StubSession server. gamesList signs up a user and waits for the list, and openGame taps a row
 * and builds the game screen from the intent that tap started. Screens are chained by next, which
 * checks the started activity's class and builds it from that same intent so its extras arrive.
 * Rows are read by binding an adapter position into a freshly created holder rather than reading
 * the list on screen. Each test signs up its own mobile number.
 */
package com.milavia.funmatka.mainproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milavia.funmatka.R;
import com.milavia.funmatka.dashbord.MainActivity;

import games.ActivityHolder;
import model.GameData;
import prefs.PrefUtils;
import testing.StubSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Main market: game screen, bids, results, bid history, driven from the games list. */
@RunWith(RobolectricTestRunner.class)
public class MarketTest {

    @Before
    public void setUp() {
        // Only the stub server is set up here; each test signs its user up through gamesList.
        StubSession.server();
    }

    /** Signs up, opens the dashboard and waits for its games list. */
    public static ActivityHolder gamesList(String mobile) throws Exception {
        // Every user gets the MPIN "1234" and a name built from the mobile.
        StubSession.signUp(RuntimeEnvironment.getApplication(), mobile, "Player " + mobile, "1234");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Expects the fragment in the container to be an ActivityHolder; anything else fails the
        // cast.
        ActivityHolder home = (ActivityHolder) main.getSupportFragmentManager().findFragmentById(R.id.container);
        // Waits for exactly three games, the names the tests look up below.
        assertTrue(StubSession.pump(() -> home.games.size() == 3));
        return home;
    }

    /** The bound row of the named game, as the list shows it. */
    public static View row(ActivityHolder home, String name) {
        for (int i = 0; i < home.games.size(); i++) {
            // Looks up the game by name in list order and assumes every entry is a GameData.
            if (((GameData) home.games.get(i)).name.equals(name)) {
                RecyclerView list = home.getView().findViewById(R.id.game_list);
                // The holder is new and not attached to the list, but binding it sets the same
                // click listeners the adapter gives real rows.
                RecyclerView.ViewHolder holder = home.gameAdapter.createViewHolder(list, 0);
                home.gameAdapter.bindViewHolder(holder, i);
                return holder.itemView;
            }
        }
        // An unknown game name fails with that name as the message.
        throw new AssertionError(name);
    }

    /** Taps the game's row and opens the game screen it starts, once its status has arrived. */
    static GmesActivity openGame(String mobile, String name) throws Exception {
        ActivityHolder home = gamesList(mobile);
        row(home, name).findViewById(R.id.gameRow).performClick();
        // The started intent is taken from the dashboard activity that hosts the list fragment.
        Intent intent = shadowOf(home.getActivity()).getNextStartedActivity();
        GmesActivity game = Robolectric.buildActivity(GmesActivity.class, intent).setup().get();
        // Both the game status and the minbitpoint pref arrive from the server later, so the wait
        // requires both to be non-empty.
        assertTrue(StubSession.pump(() -> !game.gameStatus.isEmpty() && !PrefUtils.get(game, "minbitpoint").isEmpty()));
        return game;
    }

    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Reusing the started intent is what hands the new screen its extras; a missing start
        // fails earlier with a NullPointerException.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Single digit board of MORNING STAR in the OPEN session. */
    static PlayActivity singleDigit(GmesActivity game) {
        game.findViewById(R.id.slotIcon2).performClick();
        // This icon first asks for a session; the open button picks OPEN.
        ShadowDialog.getLatestDialog().findViewById(R.id.session_open).performClick();
        return next(game, PlayActivity.class);
    }

    static TextView cell(RecyclerView.Adapter adapter, RecyclerView list, int position, int id) {
        // View type 0 is used for every row, so this helper only suits adapters with a single row
        // layout.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, position);
        return holder.itemView.findViewById(id);
    }

    @Test
    public void gameScreenShowsOpenBoardAndOpensBoards() throws Exception {
        GmesActivity game = openGame("9810000001", "MORNING STAR");
        // Status "1" shows the top scroll and hides the bottom one; the next test shows status "2"
        // doing the reverse.
        assertEquals("1", game.gameStatus);
        assertEquals(View.VISIBLE, game.topScroll.getVisibility());
        assertEquals(View.GONE, game.bottomScroll.getVisibility());
        assertEquals("MORNING STAR DASHBOARD", game.titleText.getText().toString());
        assertEquals("1000", game.walletText.getText().toString());
        assertEquals("10000", PrefUtils.get(game, "maxbitpoint"));

        PlayActivity play = singleDigit(game);
        // The board receives game id "1", session OPEN and type "1" from the extras.
        assertEquals("1", play.game.id);
        assertEquals("OPEN", play.session);
        assertEquals("1", play.gameType);
        game.findViewById(R.id.slotIcon7).performClick();
        // This board starts at once with type "2" and an empty session, without asking for a
        // session.
        Intent jodi = shadowOf(game).getNextStartedActivity();
        assertEquals("2", jodi.getStringExtra("gmTyp"));
        assertEquals("", jodi.getStringExtra("session"));
        game.findViewById(R.id.slotIcon1).performClick();
        next(game, GameResultActivity.class);
        game.findViewById(R.id.backCard).performClick();
        // The back card finishes the game screen.
        assertTrue(game.isFinishing());
    }

    @Test
    public void sessionFollowsGameStatus() throws Exception {
        GmesActivity day = openGame("9810000002", "DAY LUCKY");
        assertEquals("2", day.gameStatus);
        assertEquals(View.GONE, day.topScroll.getVisibility());
        assertEquals(View.VISIBLE, day.bottomScroll.getVisibility());
        Dialog before = ShadowDialog.getLatestDialog();
        day.findViewById(R.id.slotIcon23).performClick();
        // With status "2" no session dialog appears, since the latest dialog is unchanged, and the
        // board opens in CLOSE.
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertEquals("CLOSE", next(day, PlayActivity.class).session);

        GmesActivity morning = openGame("9810000003", "MORNING STAR");
        morning.findViewById(R.id.slotIcon3).performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        // Cancelling closes the session dialog and starts nothing.
        choose.findViewById(R.id.session_cancel).performClick();
        assertFalse(choose.isShowing());
        assertNull(shadowOf(morning).getNextStartedActivity());
        morning.findViewById(R.id.slotIcon3).performClick();
        // Choosing close gives session CLOSE and this icon's board type "3".
        ShadowDialog.getLatestDialog().findViewById(R.id.session_close).performClick();
        PlayActivity pana = next(morning, PlayActivity.class);
        assertEquals("CLOSE", pana.session);
        assertEquals("3", pana.gameType);

        ActivityHolder home = gamesList("9810000004");
        row(home, "NIGHT KING").findViewById(R.id.gameRow).performClick();
        // This game's row starts no activity and shows a dialog with a review button instead.
        assertNull(shadowOf(home.getActivity()).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.review_btn) != null);
    }

    @Test
    public void placeBidsTakesPointsFromWallet() throws Exception {
        PlayActivity play = singleDigit(openGame("9810000005", "MORNING STAR"));
        ((EditText) play.digitGrid.getChildAt(3)).setText("50");
        ((EditText) play.digitGrid.getChildAt(7)).setText("20");
        // Each grid cell given points adds one bid, kept in entry order, so position 1 holds digit
        // 7.
        assertEquals(2, play.bidList.size());
        assertEquals("7", cell(play.bidAdapter, play.bidRecycler, 1, R.id.digit_text).getText().toString());
        assertEquals("OPEN", cell(play.bidAdapter, play.bidRecycler, 1, R.id.session).getText().toString());
        // Submitting shows a confirm dialog listing the bids; its submit button sends them.
        play.submitButton.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        RecyclerView rows = confirm.findViewById(R.id.confirm_list);
        assertEquals("OPEN", cell(rows.getAdapter(), rows, 0, R.id.bid_session).getText().toString());
        confirm.findViewById(R.id.confirm_submit).performClick();
        // A successful send empties the bid list. The wallet drops from 1000 by 50 + 20 to 930,
        // both on screen and in wallet_amt, and the grid cells are cleared.
        assertTrue(StubSession.pump(() -> play.bidList.isEmpty()));
        assertEquals("930", play.walletText.getText().toString());
        assertEquals("930", PrefUtils.get(play, "wallet_amt"));
        assertEquals("Bid placed successfully", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.result_message)).getText().toString());
        assertEquals("", ((EditText) play.digitGrid.getChildAt(3)).getText().toString());
    }

    @Test
    public void bidPointWatcherRules() throws Exception {
        PlayActivity play = singleDigit(openGame("9810000006", "MORNING STAR"));
        EditText three = (EditText) play.digitGrid.getChildAt(3);
        three.setText("50");
        // Editing the same cell replaces its bid instead of adding one: 50 then 70 leaves a single
        // bid of 70.
        three.setText("70");
        assertEquals(1, play.bidList.size());
        assertEquals("70", play.bidList.get(0).getPoint());
        // Text that is not a number leaves the previous bid unchanged.
        three.setText("7a");
        assertEquals("70", play.bidList.get(0).getPoint());
        // Clearing the cell removes its bid.
        three.setText("");
        assertTrue(play.bidList.isEmpty());
        three.setText("10");
        ((EditText) play.digitGrid.getChildAt(4)).setText("10000");
        // Both 10 and 10000 are accepted here, while 9 and 10001 drop their bids, so the accepted
        // points run from at least 10 up to the 10000 maximum.
        assertEquals(2, play.bidList.size());
        three.setText("9");
        ((EditText) play.digitGrid.getChildAt(4)).setText("10001");
        assertTrue(play.bidList.isEmpty());

        ((EditText) play.digitGrid.getChildAt(5)).setText("40");
        RecyclerView.ViewHolder holder = play.bidAdapter.createViewHolder(play.bidRecycler, 0);
        play.bidAdapter.bindViewHolder(holder, 0);
        // The button on a bound bid row removes that bid from the list.
        holder.itemView.findViewById(R.id.button).performClick();
        assertTrue(play.bidList.isEmpty());
    }

    @Test
    public void boardEntryRules() throws Exception {
        GmesActivity game = openGame("9810000011", "MORNING STAR");
        game.findViewById(R.id.slotIcon13).performClick();
        // This board opens without a session dialog and shows the pana field alongside the digit.
        PlayActivity sangam = next(game, PlayActivity.class);
        assertEquals(View.VISIBLE, sangam.panaInput.getVisibility());
        sangam.addButton.performClick();
        // Add checks the digit first, then the pana, then the points, with one error at a time.
        assertEquals(sangam.getString(R.string.enter_digit), sangam.digitInput.getError().toString());
        sangam.digitInput.setText("5");
        sangam.addButton.performClick();
        assertEquals(sangam.getString(R.string.enter_pana), sangam.panaInput.getError().toString());
        sangam.panaInput.setText("123");
        sangam.pointInput.setText("5");
        sangam.addButton.performClick();
        // Five points are refused with an error on the points field, and no bid is added.
        assertTrue(sangam.bidList.isEmpty() && sangam.pointInput.getError() != null);
        for (String points : new String[]{"20", "30"}) {
            sangam.digitInput.setText("5");
            sangam.panaInput.setText("123");
            sangam.pointInput.setText(points);
            sangam.addButton.performClick();
        }
        // Adding the same digit and pana again replaces the earlier bid, so 20 then 30 leaves one
        // bid of 30.
        assertEquals(1, sangam.bidList.size());
        assertEquals("30", sangam.bidList.get(0).getPoint());
        // The row and the confirm dialog both show the digit and pana joined by a dash.
        assertEquals("5-123", cell(sangam.bidAdapter, sangam.bidRecycler, 0, R.id.digit_text).getText().toString());
        sangam.submitButton.performClick();
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.confirm_list);
        assertEquals("5-123", cell(rows.getAdapter(), rows, 0, R.id.bid_digit).getText().toString());
    }

    @Test
    public void submitErrorsKeepTheBids() throws Exception {
        PlayActivity play = singleDigit(openGame("9810000007", "MORNING STAR"));
        play.submitButton.performClick();
        // Submitting with no bids only shows a toast.
        assertEquals(play.getString(R.string.no_bids), ShadowToast.getTextOfLatestToast());
        ((EditText) play.digitGrid.getChildAt(1)).setText("10000");
        play.submitButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_submit).performClick();
        assertTrue(StubSession.pump(() -> ShadowDialog.getLatestDialog().findViewById(R.id.result_message) != null));
        // The server refuses 10000 points against a 1000 wallet; the bid stays listed and the
        // stored wallet is unchanged.
        assertEquals("Insufficient points", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.result_message)).getText().toString());
        assertEquals(1, play.bidList.size());
        assertEquals("1000", PrefUtils.get(play, "wallet_amt"));
    }

    @Test
    public void resultsByPickedDate() throws Exception {
        GmesActivity game = openGame("9810000008", "MORNING STAR");
        game.findViewById(R.id.slotIcon1).performClick();
        GameResultActivity results = next(game, GameResultActivity.class);
        // The first load, for the default date, holds two results.
        assertTrue(StubSession.pump(() -> results.resultlist.size() == 2));
        results.dateText.performClick();
        results.dateText.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so index 0 is January, and the field shows day and
        // month with two digits each.
        picker.updateDate(2025, 0, 1);
        picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
        assertEquals("01/01/2025", results.dateText.getText().toString());
        assertTrue(StubSession.pump(() -> ((ResultEntry) results.resultlist.get(0)).openResult.equals("128-1")));
        assertEquals(2, results.resultlist.size());
        assertEquals("128-13-120", cell(results.bidListAdapter, results.resultList, 0, R.id.result_digits).getText().toString());
        // A row without a full result is shown with asterisks in place of digits.
        assertEquals("***-**-**", cell(results.bidListAdapter, results.resultList, 1, R.id.result_digits).getText().toString());
        assertEquals("1000", results.walletText.getText().toString());
    }

    @Test
    public void resultsOfBadOrEmptyDates() throws Exception {
        GmesActivity game = openGame("9810000009", "MORNING STAR");
        game.findViewById(R.id.slotIcon1).performClick();
        GameResultActivity results = next(game, GameResultActivity.class);
        assertTrue(StubSession.pump(() -> results.resultlist.size() == 2));
        // Setting the field's text by itself starts a new load without the picker.
        results.dateText.setText("02/01/2025");
        assertTrue(StubSession.pump(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        // A date with no results shows an alert that repeats the date with dashes instead of
        // slashes, and the list is emptied.
        assertEquals("No result found for 02-01-2025", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(results.resultlist.isEmpty());
        results.dateText.setText("not a date");
        // Text that cannot be read as a date still loads two results, the first partly masked.
        assertTrue(StubSession.pump(() -> results.resultlist.size() == 2));
        assertEquals("137-1*-**", cell(results.bidListAdapter, results.resultList, 0, R.id.result_digits).getText().toString());
    }

    @Test
    public void bidHistoryPages() throws Exception {
        GmesActivity game = openGame("9810000010", "MORNING STAR");
        game.findViewById(R.id.slotIcon7).performClick();
        PlayActivity jodi = next(game, PlayActivity.class);
        for (int i = 0; i < 51; i++) {
            // The %02d format pads to two digits, so the 51 bids run from "00" to "50".
            jodi.digitInput.setText(String.format("%02d", i));
            jodi.pointInput.setText("10");
            jodi.addButton.performClick();
        }
        // sendBids is called directly, skipping the confirm dialog.
        jodi.sendBids();
        assertTrue(StubSession.pump(() -> jodi.bidList.isEmpty()));
        game.findViewById(R.id.slotIcon16).performClick();
        BitHistoeyActivity history = next(game, BitHistoeyActivity.class);
        assertTrue(StubSession.pump(() -> history.items.size() == 50));
        // History pages hold 50 items, newest first, so page one starts at "50" and page two holds
        // only "00".
        assertEquals("50", ((BidItem) history.items.get(0)).digits);
        assertEquals("MORNING STAR", cell(history.adapter, history.recycler, 0, R.id.gameNameText).getText().toString());
        history.nextPageLayout.performClick();
        assertTrue(StubSession.pump(() -> history.items.size() == 1));
        assertEquals("00", ((BidItem) history.items.get(0)).digits);
        history.nextPageLayout.performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        // A page past the end shows a loading dialog and leaves the list with no rows.
        assertTrue(StubSession.pump(() -> !loading.isShowing()));
        assertEquals(0, history.recycler.getChildCount());
        history.prevPageLayout.performClick();
        Dialog back = ShadowDialog.getLatestDialog();
        assertTrue(StubSession.pump(() -> !back.isShowing()));
        // After the empty page, two taps back are needed before the first page's 50 items load
        // again.
        history.prevPageLayout.performClick();
        assertTrue(StubSession.pump(() -> history.items.size() == 50));
        history.infoLayout.performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        info.findViewById(R.id.info_ok).performClick();
        // The info dialog closes on its OK button.
        assertFalse(info.isShowing());
    }
}
