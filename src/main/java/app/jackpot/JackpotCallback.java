package app.jackpot;

import com.milavia.funmatka.kingjackpot.JackpotDataScreen;

import org.json.JSONException;
import org.json.JSONObject;

import prefs.PrefUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The King Jackpot board's answers. Mode 0 (getJackpotInfo): a true status stores wallet_amt and
 * the bid limits (min_bid_amount, max_bid_amount as minbitpoint, maxbitpoint) and shows the
 * wallet. Mode 1 (getJackpotBids): status "2" (the game is closed) leaves the screen.
 */
public final class JackpotCallback implements Callback {
    public final JackpotDataScreen screen;
    public final int mode;

    public JackpotCallback(JackpotDataScreen screen, int mode) {
        this.screen = screen;
        this.mode = mode;
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response.body() == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(response.body().toString());
            String status = json.getString("status");
            switch (mode) {
                case 0:
                    if (status.equals("true")) {
                        PrefUtils.saveString(screen, "wallet_amt", json.getString("wallet_amt"));
                        PrefUtils.saveString(screen, "minbitpoint", json.getString("min_bid_amount"));
                        PrefUtils.saveString(screen, "maxbitpoint", json.getString("max_bid_amount"));
                        screen.walletText.setText(PrefUtils.get(screen, "wallet_amt"));
                    }
                    return;
                default:
                    if (status.equals("2")) {
                        screen.onBackPressed();
                    }
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
    }
}
