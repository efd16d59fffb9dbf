/*
 * Retrofit callback for StarlinePlayActivity. Action 0 handles a wallet response: on status "true"
 * it stores wallet_amt and shows it in walletText. Any other action handles bid limits: on "true"
 * it stores the minimum and maximum bid amounts in preferences and sets the static
 * PrefUtils.newDate. Failed calls and empty bodies change nothing, and a missing key throws.
 */
package app.bidlist;

import com.milavia.funmatka.starline.StarlinePlayActivity;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.JsonObject;
import prefs.PrefUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class StarlinePlayCallback implements Callback {
    public final int actionType;
    public final StarlinePlayActivity activity;

    public StarlinePlayCallback(StarlinePlayActivity activity, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public final void onFailure(final Call call, final Throwable t) {
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // An HTTP error has no body and, like a failed call, changes nothing.
        if (response.body() == null) {
            return;
        }
        switch (actionType) {
            case 0: {
                try {
                    JSONObject json = new JSONObject(((JsonObject) response.body()).toString());
                    switch (json.getString("status")) {
                        case "true":
                            PrefUtils.saveString(activity, "wallet_amt", json.getString("wallet_amt"));
                            // Falling through into default only breaks, so the fall-through has no
                            // further effect.
                            activity.walletText.setText(PrefUtils.getString(activity, "wallet_amt"));
                        default:
                            break;
                    }
                    return;
                } catch (
                        JSONException e) {
                    throw new RuntimeException(e);
                }
            }
            default: {
                try {
                    JSONObject json = new JSONObject(((JsonObject) response.body()).toString());
                    switch (json.getString("status")) {
                        case "true":
                            // The response keys min_bid_amount and max_bid_amount are saved under
                            // different preference keys, so readers must use minbitpoint and
                            // maxbitpoint.
                            PrefUtils.saveString(activity, "minbitpoint", json.getString("min_bid_amount"));
                            PrefUtils.saveString(activity, "maxbitpoint", json.getString("max_bid_amount"));
                            // Unlike the two limits, this line only stores the date in a static
                            // field rather than in preferences.
                            PrefUtils.newDate = json.getString("new_date");
                        default:
                            break;
                    }
                    return;
                } catch (
                        JSONException e) {
                    // Rethrown unchecked, so a "true" body missing any of the three keys fails
                    // instead of saving part of them.
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
