/*
 * Holds either the deposit history screen's views or, as a Retrofit callback, the reply to a
 * deposit request made from AddPointActivity. On a reply the loader dialog closes first; a "true"
 * status opens ImbPaymentActivity when paymentData has "imburl", else UpiGatewayActivity with the
 * order id and the activity's amount. Any other status, and any network failure, shows the message
 * dialog with a ConfirmListener built with 18.
 */
package app.binding;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.bidlist.ConfirmListener;
import app.callback.MultiCallback;
import app.dialog.MessageDialog;

import com.milavia.funmatka.R;
import com.milavia.funmatka.point.AddPointActivity;
import com.milavia.funmatka.point.ImbPaymentActivity;
import com.milavia.funmatka.point.UpiGatewayActivity;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Two roles. The four-view constructor holds the deposit history screen's views (cast on use).
 * Mode 2 answers addPoints: once the server has taken the deposit request, the payment page
 * opens for its order, the gateway's page ("imburl" in paymentData) or the order page.
 */
public final class DepositBinding implements Callback {
    public final int mode;
    /**
     * Typed Object, so readers cast it back to the ConstraintLayout, View, TextView or
     * RecyclerView the constructor received.
     */
    public Object rootView;
    public Object backView;
    public Object titleView;
    public Object listView;
    public AddPointActivity activity;
    public MultiCallback loader;
    public JSONObject paymentData;

    public DepositBinding(ConstraintLayout rootView, View backView, TextView titleView, RecyclerView listView) {
        this.mode = 0;
        this.rootView = rootView;
        this.backView = backView;
        this.titleView = titleView;
        this.listView = listView;
    }

    public DepositBinding(AddPointActivity activity, MultiCallback loader, JSONObject paymentData, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.loader = loader;
        this.paymentData = paymentData;
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Runs before parsing, so the loader closes even when the body cannot be read.
        loader.dismissDialog();
        try {
            // String.valueOf turns a null body into the text "null", which JSONObject rejects with
            // a JSONException that is rethrown unchecked.
            JSONObject body = new JSONObject(String.valueOf(response.body()));
            // optString gives "" for a missing status, so only the exact string "true" opens a
            // payment page.
            if (body.optString("status").equals("true")) {
                Intent intent;
                // The IMB branch needs "imburl" and "orderid" in paymentData and the other needs
                // "id"; getString throws if the needed key is absent.
                if (paymentData.has("imburl")) {
                    intent = new Intent(activity, ImbPaymentActivity.class);
                    intent.putExtra("imburl", paymentData.getString("imburl"));
                    intent.putExtra("orderid", paymentData.getString("orderid"));
                } else {
                    intent = new Intent(activity, UpiGatewayActivity.class);
                    intent.putExtra("orderid", paymentData.getString("id"));
                    intent.putExtra("point", activity.amount);
                }
                activity.startActivity(intent);
                return;
            }
            MessageDialog dialog = new MessageDialog(body.optString("msg"), "false");
            dialog.show(activity);
            dialog.listener = new ConfirmListener(dialog, 18);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        loader.dismissDialog();
        MessageDialog dialog = new MessageDialog(activity.getString(R.string.server_error), "false");
        dialog.show(activity);
        dialog.listener = new ConfirmListener(dialog, 18);
    }
}
