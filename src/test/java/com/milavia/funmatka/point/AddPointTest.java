/*
 * Robolectric tests drive AddPointActivity through its three ways to deposit: handing off to a UPI
 * app, paying in UpiGatewayActivity's page, and opening ImbPaymentActivity. They also cover the
 * amount checks and the callbacks' handling of HTTP errors and refusals. Each test signs up its
 * own mobile number, then open() builds the activity and pumps until the loaded data has reached
 * its fields. The wallet grows only after server.markOrderPaid settles an order and a fresh open()
 * reloads it. alert() reads whatever AlertDialog was shown last, so each assertion on it must
 * follow the action that should raise it.
 */
package com.milavia.funmatka.point;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import app.point.handlers.AddPointCallback;

import com.milavia.funmatka.apppages.HowtoPlayvideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;
import java.util.Map;

import prefs.PrefUtils;
import com.google.gson.JsonObject;
import retrofit2.Response;
import stubs.StubServer;
import testing.StubSession;

/** Add points and pay in a page, against the stand-in server and its billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AddPointTest {
    /**
     * Fetched before each test; tests call markOrderPaid on it to settle an order, and assert the
     * call returns true.
     */
    private StubServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server = StubSession.server();
    }

    /** Add Points as the home card opens it, once wallet, bank/UPI data, gateways, limits and video link arrived. */
    private AddPointActivity open() {
        // setup() runs the full create, start and resume sequence, so the activity's loading
        // requests are already sent when the pump below starts.
        AddPointActivity a = Robolectric.buildActivity(AddPointActivity.class).setup().get();
        // pump returns whether the condition came true, so a screen that never finishes loading
        // fails here rather than in a later assertion.
        assertTrue(StubSession.pump(() -> a.maxAmount > 0 && !a.videoLink.isEmpty() && !a.upiId.isEmpty()
                && a.orderLayout.getVisibility() == View.VISIBLE && a.gatewayLayout.getVisibility() == View.VISIBLE));
        return a;
    }

    /**
     * Returns the newest AlertDialog's message, or an empty string when none was shown, so
     * comparisons never meet null.
     */
    private static String alert() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null ? "" : String.valueOf(shadowOf(d).getMessage());
    }

    /**
     * The intent returned is the chooser; the UPI intent itself rides in its EXTRA_INTENT, as
     * addPointsWithUpiApp reads it.
     */
    private static ShadowActivity.IntentForResult payWithUpi(AddPointActivity a, String points) {
        a.amountInput.setText(points);
        a.upiButton.performClick();
        return shadowOf(a).getNextStartedActivityForResult();
    }

    /**
     * Builds the reply a UPI app sends back; for example upiAnswer("SUCCESS", "upiref1") gives
     * "txnId=Tupiref1&responseCode=00&Status=SUCCESS&txnRef=upiref1".
     */
    private static Intent upiAnswer(String status, String ref) {
        return new Intent().putExtra("response", "txnId=T" + ref + "&responseCode=00&Status=" + status + "&txnRef=" + ref);
    }

    @Test
    public void addPointsWithUpiApp() throws Exception {
        // The starting wallet is 1000 after sign-up, which every wallet assertion below builds on.
        StubSession.signUp(context, "9300000001", "Funds One", "1234");
        AddPointActivity a = open();
        assertEquals("1000", a.walletText.getText().toString());
        assertEquals(100, a.minAmount);
        assertEquals(50000, a.maxAmount);
        assertEquals(View.VISIBLE, a.upiLayout.getVisibility());

        ShadowActivity.IntentForResult chooser = payWithUpi(a, "500");
        Intent upi = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("points@upi", upi.getData().getQueryParameter("pa"));
        assertEquals("500", upi.getData().getQueryParameter("am"));
        // The button stays disabled while the UPI app is out, and is enabled again once its result
        // arrives.
        assertFalse(a.upiButton.isEnabled());

        shadowOf(a).receiveResult(chooser.intent, Activity.RESULT_OK, upiAnswer("SUCCESS", "upiref1"));
        assertTrue(StubSession.pump(() -> alert().startsWith("Deposit request received")));
        assertTrue(a.upiButton.isEnabled());
        assertEquals("", a.amountInput.getText().toString());
        // Reporting the payment does not credit the wallet; only the server marking the order paid
        // does.
        assertEquals("1000", a.walletText.getText().toString());

        // The txnRef sent back from the UPI app names the order, so it is marked paid by that
        // reference; a new screen then loads 1000 plus 500.
        assertTrue(server.markOrderPaid("upiref1"));
        AddPointActivity again = open();
        assertTrue(StubSession.pump(() -> again.walletText.getText().toString().equals("1500")));
    }

    @Test
    public void payInAPage() throws Exception {
        StubSession.signUp(context, "9300000002", "Funds Two", "1234");
        AddPointActivity a = open();
        a.amountInput.setText("700");
        // The order button creates an order and starts UpiGatewayActivity with the points and the
        // new order id as extras.
        a.orderButton.performClick();
        assertTrue(StubSession.pump(() -> shadowOf(a).peekNextStartedActivity() != null));
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(UpiGatewayActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("700", page.getStringExtra("point"));
        String orderId = page.getStringExtra("orderid");
        assertTrue(orderId.startsWith("order_"));
        // A newly opened screen still shows 1000 while the order is unpaid.
        assertEquals("1000", open().walletText.getText().toString());

        // The gateway page ends on success.html: the order's status decides the page's result.
        UpiGatewayActivity unpaid = Robolectric.buildActivity(UpiGatewayActivity.class, page).setup().get();
        // An https address, such as the gateway's success page, loads in the page itself.
        assertFalse(shadowOf(unpaid.webView).getWebViewClient().shouldOverrideUrlLoading(unpaid.webView, request("https://127.0.0.1/success.html")));
        // Reaching success.html makes the page check the order's status; unpaid ends with
        // RESULT_CANCELED.
        finishPage(unpaid.webView);
        assertTrue(StubSession.pump(unpaid::isFinishing));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(unpaid).getResultCode());

        // Once paid, the same intent opens a page that ends with RESULT_OK, and the wallet reloads
        // as 1000 plus 700.
        assertTrue(server.markOrderPaid(orderId));
        UpiGatewayActivity paid = Robolectric.buildActivity(UpiGatewayActivity.class, page).setup().get();
        finishPage(paid.webView);
        assertTrue(StubSession.pump(paid::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(paid).getResultCode());
        AddPointActivity back = open();
        assertTrue(StubSession.pump(() -> back.walletText.getText().toString().equals("1700")));
    }

    /**
     * A main-frame GET request for the given address, used to ask the page's WebViewClient whether
     * it would take the load over.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return true; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    /** The WebView reaching the gateway's success page. */
    private static void finishPage(WebView webView) {
        // This makes the shadow WebView run the client's page callbacks on later loads, so the
        // loadUrl below reaches the page's success handling.
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks();
        webView.loadUrl(PrefUtils.baseUrl + "success.html");
    }

    @Test
    public void gatewayDepositOpensItsPage() throws Exception {
        StubSession.signUp(context, "9300000003", "Funds Three", "1234");
        AddPointActivity a = open();
        a.amountInput.setText("300");
        // The gateway button starts ImbPaymentActivity, whose WebView loads the imburl extra,
        // ending in the same order id.
        a.gatewayButton.performClick();
        assertTrue(StubSession.pump(() -> shadowOf(a).peekNextStartedActivity() != null));
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(ImbPaymentActivity.class.getName(), page.getComponent().getClassName());
        ImbPaymentActivity imb = Robolectric.buildActivity(ImbPaymentActivity.class, page).setup().get();
        assertEquals(page.getStringExtra("imburl"), shadowOf(imb.webView).getLastLoadedUrl());
        assertTrue(page.getStringExtra("imburl").endsWith("orderId=" + page.getStringExtra("orderid")));

        assertTrue(server.markOrderPaid(page.getStringExtra("orderid")));
        AddPointActivity back = open();
        // 1000 plus the 300 paid through the gateway.
        assertTrue(StubSession.pump(() -> back.walletText.getText().toString().equals("1300")));
    }

    @Test
    public void amountChecksOfEveryWayToPay() throws Exception {
        StubSession.signUp(context, "9300000004", "Funds Four", "1234");
        AddPointActivity a = open();
        // Each row holds an input, the message for the UPI button, and the message for the other
        // two buttons. The inputs are empty, not a whole number twice, one below the minimum of
        // 100, and one above the maximum of 50000.
        String[][] cases = {
                {"", "PLEASE ADD VALID POINT", "Please add valid points"},
                {"150.5", "Please enter Number points value only", "Please enter Number points value only"},
                {"1,500", "Please enter Number points value only", "Please enter Number points value only"},
                {"99", "Min point Add - 100", "Start Deposit with Minimum : 100"},
                {"50001", "Max point Add - 50000", "Maximum Points Can be Deposit : 50000"}};
        for (String[] c : cases) {
            for (View button : new View[]{a.upiButton, a.orderButton, a.gatewayButton}) {
                a.amountInput.setText(c[0]);
                button.performClick();
                assertEquals(button == a.upiButton ? c[1] : c[2], alert());
                // Each refusal's dialog is closed before the next click, so the next message read
                // is the next one shown.
                ShadowAlertDialog.getLatestAlertDialog().dismiss();
            }
        }
        // No refused amount started any screen.
        assertEquals(null, shadowOf(a).getNextStartedActivity());

        a.videoButton.performClick();
        Intent video = shadowOf(a).getNextStartedActivity();
        assertEquals(HowtoPlayvideoActivity.class.getName(), video.getComponent().getClassName());
        // The video button passes the loaded video link on to HowtoPlayvideoActivity.
        assertTrue(video.getStringExtra("videolink").endsWith("videos/add-points.mp4"));
    }

    @Test
    public void upiAnswersOtherThanSuccess() throws Exception {
        StubSession.signUp(context, "9300000005", "Funds Five", "1234");
        AddPointActivity a = open();
        // Cancelled in the UPI app: nothing is sent, the button works again.
        ShadowActivity.IntentForResult chooser = payWithUpi(a, "200");
        // A FAILURE status is reported at once, with no server round trip, and the button is
        // usable again.
        shadowOf(a).receiveResult(chooser.intent, Activity.RESULT_OK, upiAnswer("FAILURE", "upiref5"));
        assertEquals("Payment cancelled or failed", alert());
        assertTrue(a.upiButton.isEnabled());

        // A reference already reported: the server's false status and msg are shown.
        chooser = payWithUpi(a, "200");
        // The first SUCCESS for this reference is accepted; the same reference sent again is
        // refused with the server's msg.
        shadowOf(a).receiveResult(chooser.intent, Activity.RESULT_OK, upiAnswer("SUCCESS", "upiref5"));
        assertTrue(StubSession.pump(() -> alert().startsWith("Deposit request received")));
        chooser = payWithUpi(a, "200");
        shadowOf(a).receiveResult(chooser.intent, Activity.RESULT_OK, upiAnswer("SUCCESS", "upiref5"));
        assertTrue(StubSession.pump(() -> alert().equals("Points for this order were already requested")));
        // On that refusal the typed amount is kept and the button is enabled again.
        assertEquals("200", a.amountInput.getText().toString());
        assertTrue(a.upiButton.isEnabled());
    }

    /** HTTP errors change nothing; a false status without the bank or gateway lists keeps the ways to pay. */
    @Test
    public void httpErrorsAndFalseStatus() throws Exception {
        StubSession.signUp(context, "9300000006", "Funds Six", "1234");
        AddPointActivity a = open();
        // Each mode from 0 to 4 gets an HTTP error; the assertions at the end show that none of
        // them changed the loaded limits, layouts or wallet.
        for (int mode = 0; mode < 5; mode++) {
            new AddPointCallback(a, mode).onResponse(null, StubSession.httpError());
        }
        JsonObject refused = new JsonObject();
        refused.addProperty("status", "false");
        refused.addProperty("msg", "Try later");
        // A false status with a msg, given to modes 0 and 4, leaves the same values in place.
        new AddPointCallback(a, 0).onResponse(null, Response.success(refused));
        new AddPointCallback(a, 4).onResponse(null, Response.success(refused));
        assertEquals(50000, a.maxAmount);
        assertEquals(View.VISIBLE, a.orderLayout.getVisibility());
        assertEquals("1000", a.walletText.getText().toString());
    }
}
