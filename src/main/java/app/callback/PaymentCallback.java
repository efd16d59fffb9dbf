/*
 * Retrofit callback whose integer kind selects which screen's request it answers; screen and extra
 * are cast to that screen's types. Kind 20 turns a status check into the activity's result and
 * finishes the activity. Every other kind treats extra as a MultiCallback loader and closes it.
 * For a "true" status it then rebuilds the screen's list from the body's JSON array and notifies
 * the list's adapter. The String constructor instead makes a confirmation dialog, which show
 * builds and stores in dialog.
 */
package app.callback;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import app.bidlist.ConfirmListener;
import app.bidlist.ScreenClickListener;
import app.dialog.MessageDialog;
import app.history.WithdrawRecord;

import com.milavia.funmatka.R;
import com.milavia.funmatka.apppages.VideosActivity;
import com.milavia.funmatka.mainproject.ResultEntry;
import com.milavia.funmatka.mainproject.GameResultActivity;
import com.milavia.funmatka.point.BankChangesHistoryActiviy;
import com.milavia.funmatka.starline.StarlineResultActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import records.ResultRecord;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback shared by several screens; kind picks the role and what screen and extra are:
 * 1 Starline results, 9 market results, 14 how-to videos, 16 jackpot app details,
 * 19 bank change history (extra is the loading MultiCallback), 20 payment status check of
 * UpiGatewayActivity (extra is the order id). Built from a message instead, it is a confirmation
 * dialog whose OK button (ScreenClickListener 25) hands "true" to callback.
 */
public final class PaymentCallback implements Callback {
    public final int kind;
    public final Object screen;
    public final Object extra;
    public Object dialog;
    public Object callback;

    /**
     * screen and extra are held as Object, so a kind that does not match their real types throws a
     * ClassCastException at the first cast in onResponse.
     */
    public PaymentCallback(Object screen, int kind, Object extra) {
        this.screen = screen;
        this.kind = kind;
        this.extra = extra;
    }

    public PaymentCallback(String message) {
        // The message travels in extra, and show reads it back as the dialog text; kind 25 and a
        // null screen mark the confirmation role.
        this(null, 25, message);
    }

    public void show(Context context) {
        Dialog confirm = new Dialog(context);
        confirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confirm.setContentView(R.layout.dialog_confirm);
        ((TextView) confirm.findViewById(R.id.confirm_message)).setText((String) extra);
        confirm.findViewById(R.id.confirm_ok).setOnClickListener(new ScreenClickListener(25, this));
        // dialog keeps the shown Dialog, so code that holds this object can reach it later.
        dialog = confirm;
        confirm.show();
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (kind == 20) {
            // The order counts as paid only when the gateway says "paid"; the page closes either way.
            Activity activity = (Activity) screen;
            try {
                // optString returns "" when status is absent, so only an exact "paid" gives
                // RESULT_OK; for example {"status":"pending"} yields RESULT_CANCELED.
                boolean paid = new JSONObject(response.body().toString()).optString("status").equals("paid");
                activity.setResult(paid ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
            } catch (JSONException e) {
                // A body that is not a JSON object also counts as unpaid.
                activity.setResult(Activity.RESULT_CANCELED);
            }
            // The activity finishes on both outcomes, after its result has been set.
            activity.finish();
            return;
        }
        // Every remaining kind expects extra to be the loader, so the loader is closed before any
        // parsing.
        MultiCallback loader = (MultiCallback) extra;
        loader.dismissDialog();
        // Kind 16 only needs the loader closed; its body is not read here.
        if (kind == 16) {
            return;
        }
        try {
            // getString throws on a missing status or list key, and the JSONException is rethrown
            // unchecked below.
            JSONObject body = new JSONObject(response.body().toString());
            // A false status shows the server's msg; any status other than "true" fills nothing.
            if (body.getString("status").equals("false")) {
                MessageDialog message = new MessageDialog(body.getString("msg"), "false");
                message.show((Activity) screen);
                message.listener = new ConfirmListener(message, 10);
            }
            // A "false" status therefore shows the message and then also empties the list. For
            // example, kind 9 with {"status":"false","msg":"No result"} shows the dialog, clears
            // resultlist and refreshes the adapter.
            if (!body.getString("status").equals("true")) {
                if (kind == 9) {
                    // A day without results shows none, as the jackpot results do (its list is cleared first).
                    ((GameResultActivity) screen).resultlist.clear();
                    ((GameResultActivity) screen).bidListAdapter.notifyDataSetChanged();
                }
                if (kind == 1) {
                    ((StarlineResultActivity) screen).items.clear();
                    ((StarlineResultActivity) screen).adapter.notifyDataSetChanged();
                }
                return;
            }
            switch (kind) {
                case 1: {
                    // Starline rows carry no close result, so withClose is false.
                    StarlineResultActivity activity = (StarlineResultActivity) screen;
                    fillResults(body.getJSONArray("result"), activity.items, false);
                    activity.adapter.notifyDataSetChanged();
                    return;
                }
                case 9: {
                    GameResultActivity activity = (GameResultActivity) screen;
                    fillResults(body.getJSONArray("result"), activity.resultlist, true);
                    activity.bidListAdapter.notifyDataSetChanged();
                    return;
                }
                case 14: {
                    VideosActivity activity = (VideosActivity) screen;
                    // Video rows reuse ResultRecord, with the title in title and the link in
                    // subtitle. The list is cleared first so that a reload does not append
                    // duplicates.
                    JSONArray videos = body.getJSONArray("content");
                    activity.list.clear();
                    for (int i = 0; i < videos.length(); i++) {
                        JSONObject item = videos.getJSONObject(i);
                        ResultRecord video = new ResultRecord();
                        video.title = item.getString("video_title");
                        video.subtitle = item.getString("video_link");
                        activity.list.add(video);
                    }
                    activity.adapter.notifyDataSetChanged();
                    return;
                }
                default: {
                    // Every kind not handled above, including 19, lands here and is cast to the
                    // bank history screen.
                    BankChangesHistoryActiviy activity = (BankChangesHistoryActiviy) screen;
                    // The answered call is kept on the screen as historyCall.
                    activity.historyCall = call;
                    JSONArray changes = body.getJSONArray("result");
                    activity.items.clear();
                    for (int i = 0; i < changes.length(); i++) {
                        JSONObject item = changes.getJSONObject(i);
                        WithdrawRecord change = new WithdrawRecord();
                        change.accountHolder = item.getString("ac_holder_name");
                        change.accountNumber = item.getString("ac_number");
                        change.ifscCode = item.getString("ifsc_code");
                        change.bankName = item.getString("bank_name");
                        change.insertDate = item.getString("insert_date");
                        activity.items.add(change);
                    }
                    activity.adapter.notifyDataSetChanged();
                }
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /** Result rows: game name, open result and (market only) close result; "" where absent. */
    private static void fillResults(JSONArray results, ArrayList items, boolean withClose) throws JSONException {
        // The target list is emptied before it is filled, so each response replaces the rows; an
        // empty array leaves the list empty.
        items.clear();
        for (int i = 0; i < results.length(); i++) {
            JSONObject item = results.getJSONObject(i);
            ResultEntry entry = new ResultEntry();
            entry.gameName = item.getString("game_name");
            entry.openResult = item.getString("open_result");
            entry.closeResult = withClose ? item.getString("close_result") : "";
            items.add(entry);
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // A failed status check finishes the payment page without setting a result.
        if (kind == 20) {
            ((Activity) screen).finish();
            return;
        }
        ((MultiCallback) extra).dismissDialog();
    }
}
