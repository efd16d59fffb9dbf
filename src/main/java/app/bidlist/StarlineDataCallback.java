/*
 * Retrofit callback for StarlineDataScreen requests. Action 0 reads a wallet balance: on status
 * "true" it saves wallet_amt to preferences and shows the stored value in the screen's wallet
 * text. Any other action closes the screen when status is "2". Failed calls and empty bodies
 * change nothing. A body without the keys read here makes the parse throw, rethrown unchecked.
 */
package app.bidlist;

import com.milavia.funmatka.starline.StarlineDataScreen;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.JsonObject;
import prefs.PrefUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class StarlineDataCallback implements Callback {
    public final int actionType;
    public final StarlineDataScreen screen;

    public StarlineDataCallback(StarlineDataScreen screen, int actionType) {
        this.actionType = actionType;
        this.screen = screen;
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
                    // The Gson body is re-parsed as org.json through its string form, so keys are
                    // read with getString and a missing key throws JSONException.
                    JSONObject json = new JSONObject(((JsonObject) response.body()).toString());
                    switch (json.getString("status")) {
                        case "true":
                            PrefUtils.saveString(screen, "wallet_amt", json.getString("wallet_amt"));
                            // Shows the value read back from preferences, so the text matches what
                            // was just saved.
                            screen.walletAmountText.setText(PrefUtils.getString(screen, "wallet_amt"));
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
                        // Only status "2" acts; any other status, including "true", returns with
                        // nothing changed.
                        case "2":
                            if (json.getString("status").equals("2")) {
                               screen.onBackPressed();
                            }
                        default:
                            break;

                    }
                    return;
                } catch (
                        JSONException e) {
                    // Rethrown unchecked, so a body lacking "status" propagates out of onResponse
                    // instead of being ignored.
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
