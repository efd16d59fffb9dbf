/*
 * Click listener bound to a KingJackpotActivity that opens one of two jackpot screens, chosen by
 * the action value fixed at construction.
 */
package app.jackpot;

import android.content.Intent;
import android.view.View;

import com.milavia.funmatka.kingjackpot.KingJackpotActivity;
import com.milavia.funmatka.kingjackpot.KingJackpotBidHistory;
import com.milavia.funmatka.kingjackpot.KingJackporResultActivity;

/**
 * The King Jackpot list's buttons: 0 opens the Jackpot bid history, any other value the Jackpot
 * results.
 */
public final class GameClickListener implements View.OnClickListener {
    public final KingJackpotActivity activity;
    public final int action;

    public GameClickListener(KingJackpotActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // Only 0 is special: action 1, or any negative value, falls to default and opens
        // KingJackporResultActivity.
        switch (action) {
            case 0:
                activity.startActivity(new Intent(activity, KingJackpotBidHistory.class));
                return;
            default:
                activity.startActivity(new Intent(activity, KingJackporResultActivity.class));
        }
    }
}
