/*
 * Reads a JSON answer in which a "status" of "true" means success, and updates the calling screen
 * according to mode. Modes 17 and 18 refresh the wallet text only on success. Every other mode is
 * treated as a PlayActivity bid answer. The loader is given only through the three-argument
 * constructor, and it is dismissed on the bid path and on failure.
 */
package app.response;

import android.content.Context;
import android.widget.TextView;

import app.callback.MultiCallback;
import app.dialog.MessageDialog;

import com.milavia.funmatka.R;
import com.milavia.funmatka.mainproject.GameResultActivity;
import com.milavia.funmatka.mainproject.GmesActivity;
import com.milavia.funmatka.mainproject.PlayActivity;

import org.json.JSONException;
import org.json.JSONObject;

import prefs.PrefUtils;
import records.ResultDialog;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answers for the main market screens, by mode. 17 (GameResultActivity) and 18 (GmesActivity):
 * user details; a true status stores wallet_amt and shows it, and 18 also stores the bid limits
 * min_bid_amount and max_bid_amount as minbitpoint and maxbitpoint for the play screens. 0
 * (PlayActivity): placed bids; a true status empties the bids and stores the new wallet_amt, and
 * msg is shown either way.
 */
public final class ActivityCallback implements Callback {
    public final int mode;
    public final Object activity;
    public final MultiCallback loader;

    public ActivityCallback(int mode, Object activity) {
        this(mode, activity, null);
    }

    public ActivityCallback(int mode, Object activity, MultiCallback loader) {
        this.mode = mode;
        this.activity = activity;
        this.loader = loader;
    }

    @Override
    public void onResponse(Call call, Response response) {
        // A missing body is handled as a failure, which on the bid screen shows the server-error
        // dialog.
        if (response.body() == null) {
            onFailure(call, null);
            return;
        }
        try {
            JSONObject json = new JSONObject(response.body().toString());
            boolean success = json.getString("status").equals("true");
            switch (mode) {
                case 17:
                    if (success) {
                        showWallet((GameResultActivity) activity, ((GameResultActivity) activity).walletText, json);
                    }
                    return;
                case 18:
                    if (success) {
                        GmesActivity screen = (GmesActivity) activity;
                        PrefUtils.saveString(screen, "minbitpoint", json.getString("min_bid_amount"));
                        PrefUtils.saveString(screen, "maxbitpoint", json.getString("max_bid_amount"));
                        showWallet(screen, screen.walletText, json);
                    }
                    return;
                default:
                    // Any mode other than 17 and 18 lands here, so activity must be a PlayActivity
                    // and loader must be set, since it is dismissed without a null check.
                    PlayActivity play = (PlayActivity) activity;
                    loader.dismissDialog();
                    if (success) {
                        // Only an accepted submission clears the pending bids; a rejected one
                        // leaves them in place.
                        play.clearBids();
                        showWallet(play, play.walletText, json);
                    }
                    new ResultDialog(json.getString("msg")).show(play);
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Stores wallet_amt and then shows the stored value read back from preferences, so the text
     * matches what the other screens read.
     */
    private static void showWallet(Context context, TextView walletText, JSONObject json) throws JSONException {
        PrefUtils.saveString(context, "wallet_amt", json.getString("wallet_amt"));
        walletText.setText(PrefUtils.get(context, "wallet_amt"));
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // Without a loader, as with modes 17 and 18 built by the two-argument constructor, a
        // failure is silent. With one, the activity is taken as a PlayActivity for the dialog.
        if (loader != null) {
            loader.dismissDialog();
            PlayActivity play = (PlayActivity) activity;
            new MessageDialog(play.getString(R.string.server_error), "false").show(play);
        }
    }
}
