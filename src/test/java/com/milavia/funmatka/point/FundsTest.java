/*
 * Robolectric tests cover withdrawing points, the bank details form, the deposit, withdraw and
 * bank change histories, and the passbook's paging. send() calls the API directly, signed as the
 * app would, to set up server state that other screens would create, such as bank details,
 * deposits and withdraw requests. Each test then builds the screen and pumps until its data is
 * loaded. The "withdraw_status" preference is set by hand to decide whether the user may withdraw.
 */
package com.milavia.funmatka.point;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;


import app.api.ApiClient;
import app.api.ApiService;
import app.history.WithdrawRecord;
import app.passbook.TransactionItem;

import com.milavia.funmatka.R;
import com.milavia.funmatka.utils.SignatureUtils;

import models.DepositItem;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import prefs.PrefUtils;
import com.google.gson.JsonObject;
import retrofit2.Call;
import stubs.StubServer;
import testing.StubSession;
import time.TimeUtils;

/** Withdraw, bank details, histories and passbook, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class FundsTest {
    /**
     * Kept so tests can mark deposits paid with markOrderPaid.
     */
    private StubServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Fetched before each test; markOrderPaid on it is what credits a deposit.
        server = StubSession.server();
    }

    /** A signed call of the signed-in user, for what other screens did before (bank details, deposits). */
    @SuppressWarnings("unchecked")
    private JSONObject send(String method, String... keyValues) throws Exception {
        // The body always carries env_type, the stored app key and the stored unique token,
        // followed by the given pairs.
        JsonObject p = new JsonObject();
        p.addProperty("env_type", "Prod");
        p.addProperty("app_key", PrefUtils.getString(context, "appKey"));
        p.addProperty("unique_token", PrefUtils.getString(context, "uniqueToken"));
        // keyValues alternates key and value; an odd count throws ArrayIndexOutOfBoundsException
        // on the last key.
        for (int i = 0; i < keyValues.length; i += 2) p.addProperty(keyValues[i], keyValues[i + 1]);
        // The body text is taken after every pair has been added, so the signature covers exactly
        // the object that is sent.
        String body = p.toString(), ts = TimeUtils.timestamp(1000L);
        // The ApiService method is looked up by name with a (String, String, JsonObject) signature
        // and run synchronously. A missing method throws NoSuchMethodException, and a null body
        // throws NullPointerException.
        Call<JsonObject> call = (Call<JsonObject>) ApiService.class.getMethod(method, String.class, String.class, JsonObject.class)
                .invoke(ApiClient.getInstance(context).service, ts, SignatureUtils.sign(ts, body), p);
        return new JSONObject(call.execute().body().toString());
    }

    private void addBank() throws Exception {
        // Saves bank details directly, so withdraw requests and histories have a bank to use.
        send("addBankDetails", "bank_name", "State Bank", "branch_address", "Main Road", "ac_holder_name", "Ramesh Kumar",
                "ac_number", "123456789", "ifsc_code", "SBIN0001234");
    }

    private static String alert() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null ? "" : String.valueOf(shadowOf(d).getMessage());
    }

    /**
     * Waits for the newest dialog, the loading dialog, to close; with no dialog shown yet it
     * throws NullPointerException.
     */
    private static boolean loaded() {
        return StubSession.pump(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static WithdrawPointActivity openWithdraw() {
        WithdrawPointActivity w = Robolectric.buildActivity(WithdrawPointActivity.class).setup().get();
        // Waits until the withdraw limits and bank name have loaded.
        assertTrue(StubSession.pump(() -> w.maxPoints > 0 && !w.bankName.isEmpty()));
        return w;
    }

    /** Types the points into the amount dialog and submits them; returns the dialog's input. */
    private static EditText withdraw(WithdrawPointActivity w, String points) {
        w.withdrawButton.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        EditText input = d.findViewById(R.id.etAmt);
        input.setText(points);
        // The returned input lets callers read the error the submit set on it.
        d.findViewById(R.id.btnSubmit).performClick();
        return input;
    }

    @Test
    public void withdrawPoints() throws Exception {
        StubSession.signUp(context, "9100000011", "Funds Eleven", "1234");
        // A status of "1" grants the right to withdraw.
        PrefUtils.saveString(context, "withdraw_status", "1");
        addBank();
        WithdrawPointActivity w = openWithdraw();
        assertEquals("1000", w.walletView.getText().toString());
        assertEquals("12:00 AM ~ 11:59 PM", w.timeView.getText().toString());

        w.mobileView.performClick();
        Dialog screenshot = ShadowDialog.getLatestDialog();
        // Choosing the gallery closes the screenshot dialog and starts an ACTION_PICK intent.
        screenshot.findViewById(R.id.imgGallery).performClick();
        assertFalse(screenshot.isShowing());
        assertEquals(Intent.ACTION_PICK, shadowOf(w).getNextStartedActivity().getAction());

        withdraw(w, "600");
        assertTrue(StubSession.pump(() -> alert().equals("Withdraw request submitted")));
        // 1000 minus 600 shows on screen and is also stored as wallet_amt.
        assertEquals("400", w.walletView.getText().toString());
        assertEquals("400", PrefUtils.getString(context, "wallet_amt"));
    }

    @Test
    public void withdrawRules() throws Exception {
        StubSession.signUp(context, "9100000012", "Funds Twelve", "1234");
        PrefUtils.saveString(context, "withdraw_status", "0");
        WithdrawPointActivity w = openWithdraw();
        // The cases are: empty; "5OO", whose last two characters are letters; 499, below the
        // minimum of 500; and 50001, above the maximum of 50000. Each is refused with an error on
        // the input.
        String[][] cases = {{"", "This field is required"}, {"5OO", "Please enter number points value only"},
                {"499", "Minimum withdraw points: 500"}, {"50001", "Maximum withdraw points: 50000"}};
        for (String[] c : cases) {
            assertEquals(c[1], String.valueOf(withdraw(w, c[0]).getError()));
            ShadowDialog.getLatestDialog().dismiss();
        }
        // A valid amount is still refused while withdraw_status is "0".
        withdraw(w, "600");
        assertEquals("You don't have access to withdraw, sorry", alert());
        PrefUtils.saveString(context, "withdraw_status", "1");
        withdraw(w, "600");
        // With access granted but no bank saved, the request stops before reaching the server.
        assertEquals("Please add your bank details first", alert());

        addBank();
        WithdrawPointActivity withBank = openWithdraw();
        withdraw(withBank, "2000");
        // 2000 exceeds the 1000 wallet; the server refuses it and the shown wallet stays 1000.
        assertTrue(StubSession.pump(() -> alert().equals("Insufficient points")));
        assertEquals("1000", withBank.walletView.getText().toString());
    }

    @Test
    public void addBankDetails() throws Exception {
        StubSession.signUp(context, "9100000013", "Funds Thirteen", "1234");
        AddbankDetailsActivity b = Robolectric.buildActivity(AddbankDetailsActivity.class).setup().get();
        // The screen starts with the no-details layout, since this user has saved none.
        assertTrue(loaded());
        assertEquals(View.VISIBLE, b.noDetailsLayout.getVisibility());
        assertEquals(View.GONE, b.detailsLayout.getVisibility());

        b.nameInput.setText("Ramesh Kumar");
        b.accountNumberInput.setText("123456789");
        b.ifscInput.setText("SBIN0001234");
        b.bankNameInput.setText("State Bank");
        b.branchInput.setText("Main Road");
        b.saveButton.performClick();
        // Saving shows the details layout, and the header reads the approval pending text.
        assertTrue(StubSession.pump(() -> b.detailsLayout.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, b.noDetailsLayout.getVisibility());
        assertEquals("Ramesh Kumar", b.branchText.getText().toString());
        assertEquals("123456789", b.nameText.getText().toString());
        assertEquals("SBIN0001234", b.numberText.getText().toString());
        assertEquals("State Bank Main Road", b.ifscText.getText().toString());
        assertEquals(b.getString(R.string.approval_peding), b.headerText.getText().toString());
    }

    @Test
    public void bankFormChecks() throws Exception {
        StubSession.signUp(context, "9100000014", "Funds Fourteen", "1234");
        AddbankDetailsActivity b = Robolectric.buildActivity(AddbankDetailsActivity.class).setup().get();
        assertTrue(loaded());
        EditText[] fields = {b.nameInput, b.accountNumberInput, b.ifscInput, b.bankNameInput, b.branchInput};
        // The short values fall one below each minimum length, and the last two are empty, which
        // the required check refuses.
        String[] short_ = {"Rames", "1234", "SBIN000123", "", ""};
        String[] good = {"Ramesh", "12345", "SBIN0001234", "State Bank", "Main Road"};
        String[] errors = {"Enter at least 6 characters", "Enter at least 5 characters", "Enter at least 11 characters",
                "This field is required", "This field is required"};
        // In round i, the fields before i are valid and the rest are short, so field i is the
        // first refused. For example, when i is 2, the IFSC of 10 characters gets "Enter at least
        // 11 characters".
        for (int i = 0; i < fields.length; i++) {
            for (int j = 0; j < fields.length; j++) {
                fields[j].setText(j < i ? good[j] : short_[j]);
                // Errors are cleared every round, so an error left from an earlier round can't
                // satisfy the assertion.
                fields[j].setError(null);
            }
            b.saveButton.performClick();
            assertEquals(errors[i], String.valueOf(fields[i].getError()));
            // A refused form shows no loading dialog, so nothing is sent.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        // After the failed checks the submit button leaves the form empty, with no details shown.
        b.submitButton.performClick();
        assertEquals(View.VISIBLE, b.noDetailsLayout.getVisibility());
        assertEquals(View.GONE, b.detailsLayout.getVisibility());
    }

    @Test
    public void histories() throws Exception {
        StubSession.signUp(context, "9100000015", "Funds Fifteen", "1234");
        addBank();
        send("withdrawRequest", "request_amount", "600", "payment_method", "1");
        // One withdraw of 600 and one deposit of 300 under order "hist15" are seeded.
        send("addPoints", "amount", "300", "orderid", "hist15");

        FundDepositHistory deposits = Robolectric.buildActivity(FundDepositHistory.class).setup().get();
        assertTrue(StubSession.pump(() -> deposits.adapter.getItemCount() == 1));
        DepositItem pending = (DepositItem) deposits.items.get(0);
        assertEquals("300", pending.amount);
        assertEquals("hist15", pending.txnId);
        // An unpaid deposit has fundStatus "0"; after markOrderPaid a newly built screen shows
        // "1".
        assertEquals("0", pending.fundStatus);
        assertTrue(server.markOrderPaid("hist15"));
        FundDepositHistory credited = Robolectric.buildActivity(FundDepositHistory.class).setup().get();
        assertTrue(StubSession.pump(() -> credited.items.size() == 1 && ((DepositItem) credited.items.get(0)).fundStatus.equals("1")));

        FundWithdrawHistory withdraws = Robolectric.buildActivity(FundWithdrawHistory.class).setup().get();
        assertTrue(StubSession.pump(() -> withdraws.adapter.getItemCount() == 1));
        WithdrawRecord request = (WithdrawRecord) withdraws.history.get(0);
        assertEquals("600", request.amount);
        assertEquals("State Bank", request.bankName);
        // The withdraw request keeps the bank name it was made with, and its status is still "0".
        assertEquals("0", request.requestStatus);

        BankChangesHistoryActiviy changes = Robolectric.buildActivity(BankChangesHistoryActiviy.class).setup().get();
        assertTrue(StubSession.pump(() -> changes.adapter.getItemCount() == 1));
        // Adding bank details creates one entry in the bank change history.
        assertEquals("123456789", ((WithdrawRecord) changes.items.get(0)).accountNumber);
    }

    @Test
    public void emptyHistoriesShowTheServersMessage() throws Exception {
        StubSession.signUp(context, "9100000016", "Funds Sixteen", "1234");
        Robolectric.buildActivity(FundDepositHistory.class).setup();
        // With nothing recorded, each history shows the server's message in an alert.
        assertTrue(StubSession.pump(() -> alert().equals("No deposit history found")));
        Robolectric.buildActivity(FundWithdrawHistory.class).setup();
        assertTrue(StubSession.pump(() -> alert().equals("No withdraw history found")));
        Robolectric.buildActivity(BankChangesHistoryActiviy.class).setup();
        assertTrue(StubSession.pump(() -> alert().equals("No bank change history found")));
    }

    @Test
    public void passbookPages() throws Exception {
        StubSession.signUp(context, "9100000017", "Funds Seventeen", "1234");
        // 29 paid deposits of 10, plus the sign-up bonus, make 30 passbook entries.
        for (int i = 1; i < 30; i++) {
            send("addPoints", "amount", "10", "orderid", "pb17-" + i);
            server.markOrderPaid("pb17-" + i);
        }
        PassbookActivity p = Robolectric.buildActivity(PassbookActivity.class).setup().get();
        // The first page holds 25 entries, newest first; the top balance is 1000 plus 29 times 10,
        // which is 1290.
        assertTrue(StubSession.pump(() -> p.items.size() == 25));
        assertEquals("1290", ((TransactionItem) p.items.get(0)).currentAmount);

        ((View) p.binding.firstOption).performClick();
        // The next page starts at offset 25 and holds the remaining 5, ending with the oldest
        // entry, the sign-up bonus.
        assertTrue(StubSession.pump(() -> p.items.size() == 5));
        assertEquals(25, p.offset);
        assertEquals("Signup bonus", ((TransactionItem) p.items.get(4)).transactionNote);
        ((View) p.binding.secondOption).performClick();
        ((View) p.binding.secondOption).performClick();
        // Two clicks back from offset 25 end at 0, not below it, and reload the first page of 25.
        assertEquals(0, p.offset);
        assertTrue(StubSession.pump(() -> p.items.size() == 25));

        ((View) p.binding.headerLayout).performClick();
        // The header toggles the requested orientation between 0 (landscape) and 1 (portrait).
        assertEquals(0, p.getRequestedOrientation());
        ((View) p.binding.headerLayout).performClick();
        assertEquals(1, p.getRequestedOrientation());
        ((View) p.binding.backButton).performClick();
        assertTrue(p.isFinishing());
    }
}
