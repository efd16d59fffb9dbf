package app.jackpot;

import android.view.View;

import app.dialog.InfoDialog;

import com.milavia.funmatka.kingjackpot.KingJackpotBidHistory;

/**
 * The Jackpot bid history's buttons: 0 opens the info dialog, 1 goes back, 2 loads the next page,
 * any other value the previous page (never below 0).
 */
public final class HistoryClickListener implements View.OnClickListener {
    public final KingJackpotBidHistory activity;
    public final int action;

    public HistoryClickListener(KingJackpotBidHistory activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                new InfoDialog(28, false).show(activity);
                return;
            case 1:
                activity.onBackPressed();
                return;
            case 2:
                activity.startIndex += activity.pageSize;
                activity.loadBidHistory();
                return;
            default:
                activity.startIndex = activity.startIndex <= activity.pageSize ? 0 : activity.startIndex - activity.pageSize;
                activity.loadBidHistory();
        }
    }
}
