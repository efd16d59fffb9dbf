/*
 * Tests MainActivity, the signed-in dashboard, and the fragments it swaps into R.id.container: the
 * games list (ActivityHolder), the rates page (DashboardFragment), the funds cards (HomeFragment)
 * and the support page. Each test signs up its own mobile number through open(). started()
 * consumes the next start intent, and top() idles the main looper so pending fragment transactions
 * run before the container is read. Failure paths hand StubSession.httpError() straight to the
 * response callbacks or clear the active network, and tearDown calls StubSession.settle() after
 * every test.
 */
package com.milavia.funmatka.dashbord;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.callback.MultiCallback;
import app.callback.ResponseDispatcher;
import com.milavia.funmatka.R;
import games.ActivityHolder;
import model.GameData;
import prefs.PrefUtils;
import testing.StubSession;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    /**
     * The Robolectric application, used for sign-up, preferences and the connectivity shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StubSession.server();
    }

    @After
    public void tearDown() {
        StubSession.settle();
    }

    private ActivityController<MainActivity> open(String mobile) throws Exception {
        // The display name is "User" plus the digits after index 6: "9811000001" gives "User0001",
        // as dashboardOpens checks.
        StubSession.signUp(app, mobile, "User" + mobile.substring(6), "1234");
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    private static String started(MainActivity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        // Returns null when nothing was started, and the action for an intent without a component
        // (such as ACTION_VIEW). Otherwise it returns the class name relative to the package, for
        // example ".point.PassbookActivity". Each call consumes one intent.
        return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getShortClassName();
    }

    private static Object top(MainActivity a) {
        // Fragment transactions from a click are posted to the main looper, so it is idled before
        // reading the container.
        shadowOf(Looper.getMainLooper()).idle();
        return a.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static void click(AlertDialog d, int button) {
        d.getButton(button).performClick();
        // Idles after the click so work the button's listener posts to the main looper has run
        // before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the drawer's slide run to its end. */
    private static boolean drawerOpen(MainActivity a) {
        // Idling alone does not move the drawer: computeScroll advances its settle animation one
        // step. Twenty 50 ms steps give it one second to open or close fully.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            a.drawerLayout.computeScroll();
        }
        return a.drawerLayout.isDrawerOpen(GravityCompat.START);
    }

    private static TextView findText(View v, String text) {
        // Depth-first search that returns the first TextView whose text equals the given string,
        // or null when none matches.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Name, mobile and wallet shown, admin contact and support questions saved, wallet refreshed on resume. */
    @Test
    public void dashboardOpens() throws Exception {
        ActivityController<MainActivity> c = open("9811000001");
        MainActivity a = c.get();
        assertEquals("User0001", a.userNameText.getText().toString());
        assertEquals("9811000001", a.userMobileText.getText().toString());
        // The support questions and the admin numbers come from separate requests, so both are
        // awaited in one condition before reading whatsapp_no1.
        assertTrue(StubSession.pump(() -> a.supportList.size() == 2 && "919000000001".equals(PrefUtils.get(a, "adminmobile"))));
        assertEquals("919000000002", PrefUtils.get(a, "whatsapp_no1"));
        assertEquals("Withdraw pending", a.supportList.get(1).title);
        assertTrue(StubSession.pump(() -> a.walletAmountText.getText().toString().equals("1000")));
        // Overwrites the saved wallet and clears the label. Pause and resume must then reload 1000
        // from the server instead of showing the saved "3".
        PrefUtils.saveString(a, "wallet_amt", "3");
        a.walletAmountText.setText("");
        c.pause().resume();
        assertTrue(StubSession.pump(() -> a.walletAmountText.getText().toString().equals("1000")));
        assertTrue(com.onesignal.OneSignal.isInitialized());
    }

    /** Every drawer and tab control (MenuClickListener 0-11); after logout the MPIN timer starts nothing. */
    @Test
    public void drawerAndMenu() throws Exception {
        ActivityController<MainActivity> c = open("9811000002");
        MainActivity a = c.get();
        // The menu button toggles the drawer both ways, and closeDrawerLayout also closes it.
        a.menuButton.performClick();
        assertTrue(drawerOpen(a));
        a.menuButton.performClick();
        assertFalse(drawerOpen(a));
        a.menuButton.performClick();
        assertTrue(drawerOpen(a));
        a.closeDrawerLayout.performClick();
        assertFalse(drawerOpen(a));
        a.menuLayoutW.performClick();
        assertEquals(".HowtoPlyActivity", started(a));
        a.notificationButton.performClick();
        assertEquals(".NotificationActivity", started(a));
        a.passbookLayout.performClick();
        assertEquals(".point.PassbookActivity", started(a));
        a.howToPlayLayout.performClick();
        assertEquals(".point.PassbookActivity", started(a));
        a.menuLayoutX.performClick();
        // menuLayoutX, profileLayout, supportLayout and fragmentLayout each replace the container
        // with a different fragment.
        assertTrue(top(a) instanceof DashboardFragment);
        a.profileLayout.performClick();
        assertTrue(top(a) instanceof app.point.handlers.HomeFragment);
        a.supportLayout.performClick();
        assertTrue(top(a) instanceof com.milavia.funmatka.mainproject.SupportFragment);
        a.fragmentLayout.performClick();
        assertTrue(top(a) instanceof ActivityHolder);
        // Logout starts SplashLayout and finishes the dashboard.
        a.logoutLayout.performClick();
        assertEquals(".SplashLayout", started(a));
        assertTrue(a.isFinishing());
        // After destroy, five minutes of idle time must not start anything, so no timer posted by
        // the dashboard may still fire.
        c.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(5));
        assertNull(started(a));
    }

    /** The games list; a running game opens its screen, a closed one the popup, the icon the chart; only another version is offered, and its offer opens the link. */
    @Test
    public void gamesList() throws Exception {
        MainActivity a = open("9811000003").get();
        ActivityHolder holder = (ActivityHolder) top(a);
        assertTrue(StubSession.pump(() -> holder.games.size() == 3));
        // With the server at version 1.0, loading the games shows no update dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Reopening the games tab with server version 2.0 must show the update dialog. The finally
        // block restores 1.0 so the later checks and tests run without it.
        StubSession.server().setAppVersion("2.0");
        try {
            a.fragmentLayout.performClick();
            ActivityHolder again = (ActivityHolder) top(a);
            assertTrue(StubSession.pump(() -> again.games.size() == 3 && ShadowAlertDialog.getLatestAlertDialog() != null));
        } finally {
            StubSession.server().setAppVersion("1.0");
        }
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        click(update, AlertDialog.BUTTON_POSITIVE);
        Intent link = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // Accepting the update opens ACTION_VIEW on the server base URL plus "app-release.apk".
        assertEquals(StubSession.server().baseUrl() + "app-release.apk", link.getDataString());

        RecyclerView list = a.findViewById(R.id.game_list);
        // Lays out the list so the view holders for rows 1 and 2 exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Row 1 is the running DAY LUCKY game; row 2 is NIGHT KING, which shows market_closed.
        View day = list.findViewHolderForAdapterPosition(1).itemView, night = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("DAY LUCKY", ((TextView) day.findViewById(R.id.nameText)).getText().toString());
        assertEquals(a.getString(R.string.market_closed), ((TextView) night.findViewById(R.id.statusText)).getText().toString());
        day.performClick();
        Intent game = shadowOf(a).getNextStartedActivity();
        // A running game opens its screen, with the whole GameData serialized under "mDatagm".
        assertEquals("DAY LUCKY", ((GameData) game.getSerializableExtra("mDatagm")).name);
        night.performClick();
        // A closed game shows a popup containing review_btn instead of starting a screen.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing() && popup.findViewById(R.id.review_btn) != null);
        assertNull(shadowOf(a).getNextStartedActivity());
        // The row's left icon opens the chart even for a closed game: chrturl is base URL plus
        // "chart/3" and chartname is the game name.
        night.findViewById(R.id.leftIcon).performClick();
        Intent chart = shadowOf(a).getNextStartedActivity();
        assertEquals(StubSession.server().baseUrl() + "chart/3", chart.getStringExtra("chrturl"));
        assertEquals("NIGHT KING", chart.getStringExtra("chartname"));
    }

    /** The rate tables and the jackpot rate; an HTTP error changes neither and closes the loading dialog. */
    @Test
    public void rates() throws Exception {
        MainActivity a = open("9811000004").get();
        a.menuLayoutX.performClick();
        DashboardFragment f = (DashboardFragment) top(a);
        // The rate tables arrive from more than one request, so the test waits until text from
        // each one is filled.
        assertTrue(StubSession.pump(() -> f.extraText.getText().length() > 0 && f.singleDigitText.getText().length() > 0
                && f.singleDigitText2.getText().length() > 0));
        assertEquals("10-90", f.extraText.getText().toString());
        assertEquals("95", f.singleDigitText.getText().toString());
        assertEquals("950", f.redBracketText.getText().toString());
        assertEquals("10000", f.halfSangamCloseText.getText().toString());
        assertEquals("100000", f.fullSangamText.getText().toString());
        assertEquals("10000", f.triplePanaText2.getText().toString());
        // Feeds an HTTP error to the rate callbacks for ids 0 and 1, and to the dispatcher for id
        // 9 while a loading dialog shows. The dialog must close and every rate must keep its
        // earlier value.
        new RatesCallback(f, 0).onResponse(null, StubSession.httpError());
        new RatesCallback(f, 1).onResponse(null, StubSession.httpError());
        MultiCallback loader = new MultiCallback(10);
        loader.showLoadingDialog(a);
        new ResponseDispatcher(f, 9, loader).onResponse(null, StubSession.httpError());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("95", f.singleDigitText.getText().toString());
        assertEquals("10000", f.triplePanaText2.getText().toString());
        assertEquals("10-90", f.extraText.getText().toString());
    }

    /** Each profile card opens its funds screen. */
    @Test
    public void profileCards() throws Exception {
        MainActivity a = open("9811000005").get();
        a.profileLayout.performClick();
        app.point.handlers.HomeFragment f = (app.point.handlers.HomeFragment) top(a);
        // cards and screens are matched by index: the i-th card must start the i-th screen.
        View[] cards = {f.cardAddPoint, f.cardWithdrawPoint, f.cardAddBank, f.cardFundDeposit, f.cardFundWithdraw, f.cardBankHistory};
        String[] screens = {".point.AddPointActivity", ".point.WithdrawPointActivity", ".point.AddbankDetailsActivity",
                ".point.FundDepositHistory", ".point.FundWithdrawHistory", ".point.BankChangesHistoryActiviy"};
        for (int i = 0; i < cards.length; i++) {
            cards[i].performClick();
            assertEquals(screens[i], started(a));
        }
    }

    /** The support page; with no ticket the questions show, a ticket is opened from one; then the chat tab opens that ticket. */
    @Test
    public void support() throws Exception {
        MainActivity a = open("9811000006").get();
        a.supportLayout.performClick();
        View page = ((androidx.fragment.app.Fragment) top(a)).getView();
        // contact_us and submit_idea open their screens straight away, without any server call.
        page.findViewById(R.id.contact_us).performClick();
        assertEquals(".ContactUsActivity", started(a));
        page.findViewById(R.id.submit_idea).performClick();
        assertEquals(".apppages.SublitIdeaActivity", started(a));

        // With no ticket yet, the chat tab lists the saved support questions, so they must be
        // loaded before the tap.
        assertTrue(StubSession.pump(() -> a.supportList.size() == 2));
        a.chatLayout.performClick();
        assertTrue(StubSession.pump(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().getListView() != null));
        // The first question is "Points not added"; picking it shows its answer, and accepting
        // that creates a ticket and opens the chat.
        assertEquals("Points not added", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[0].toString());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AlertDialog answer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Send the payment reference in a ticket.", shadowOf(answer).getMessage().toString());
        click(answer, AlertDialog.BUTTON_POSITIVE);
        // A one-element array lets the pump lambda store the intent it consumed.
        Intent[] chat = new Intent[1];
        assertTrue(StubSession.pump(() -> (chat[0] = shadowOf(a).getNextStartedActivity()) != null));
        String ticket = chat[0].getStringExtra("ticketId");
        // The ticket id comes from the server and is expected to begin with "TKT".
        assertTrue(ticket.startsWith("TKT"));
        // Once a ticket exists, the chat tab opens ChatActivity directly, on that same ticket id.
        a.chatLayout.performClick();
        assertTrue(StubSession.pump(() -> (chat[0] = shadowOf(a).getNextStartedActivity()) != null));
        assertEquals(".apppages.ChatActivity", chat[0].getComponent().getShortClassName());
        assertEquals(ticket, chat[0].getStringExtra("ticketId"));
    }

    /** Back: the exit dialog on the start entry and on the rates page; a stacked page is left. */
    @Test
    public void backAndOffline() throws Exception {
        MainActivity a = open("9811000007").get();
        ActivityHolder games = (ActivityHolder) top(a);
        assertTrue(StubSession.pump(() -> games.games.size() == 3));
        // Back on the games tab, the start entry, shows the "Really Exit?" dialog; it is dismissed
        // without exiting.
        a.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Really Exit?", shadowOf(exit).getTitle().toString());
        exit.dismiss();
        a.profileLayout.performClick();
        top(a);
        // Back from the stacked profile page returns to the games list.
        a.onBackPressed();
        assertTrue(top(a) instanceof ActivityHolder);
        a.menuLayoutX.performClick();
        top(a);
        // On the rates page back shows the exit dialog while the page stays; confirming finishes
        // the activity.
        a.onBackPressed();
        assertTrue(top(a) instanceof DashboardFragment);
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(a.isFinishing());
    }

    /** Offline: no admin contact request, the rates page shows a snackbar and sends nothing. */
    @Test
    public void offline() throws Exception {
        StubSession.signUp(app, "9811000008", "Offline", "1234");
        // Clearing the active network makes the dashboard run offline from its first start.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity off = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(StubSession.pump(() -> off.supportList.size() == 2));
        // The support questions still load, but the admin contact is never requested, so
        // adminmobile stays empty.
        assertEquals("", PrefUtils.get(off, "adminmobile"));
        off.menuLayoutX.performClick();
        DashboardFragment f = (DashboardFragment) top(off);
        // The snackbar is searched for from the root view because it is attached above the
        // fragment's own view; extraText stays empty because no rate request was sent.
        assertNotNull(findText(f.getView().getRootView(), "Network Not Available"));
        assertEquals("", f.extraText.getText().toString());
    }
}
