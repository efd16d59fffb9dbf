package app.bidlist;

import app.dialog.MessageDialog;

import com.milavia.funmatka.R;
import com.milavia.funmatka.starline.StarLineActivity;
import com.milavia.funmatka.utils.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

import prefs.PrefUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The answer to a notification switch (NotificationToggleListener): a true status stores the new
 * state (1 on, 0 off) under starline_notification or jackpot_notification, as the screen reads it
 * on its next start; a false status shows msg in the message dialog.
 */
public final class NotificationStatusCallback implements Callback {
    public final BaseActivity activity;
    public final int status;

    public NotificationStatusCallback(BaseActivity activity, int status) {
        this.activity = activity;
        this.status = status;
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response.body() == null) {
            onFailure(call, null);
            return;
        }
        try {
            JSONObject json = new JSONObject(response.body().toString());
            if (json.getString("status").equals("true")) {
                PrefUtils.saveInt(status, activity, activity instanceof StarLineActivity ? "starline_notification" : "jackpot_notification");
            } else {
                new MessageDialog(json.getString("msg"), "false").show(activity);
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        new MessageDialog(activity.getString(R.string.server_error), "false").show(activity);
    }
}
