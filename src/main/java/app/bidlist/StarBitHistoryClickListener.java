/*
 * Handles clicks on a bid-history screen. Action 0 shows an InfoDialog with code 28, 1 goes back,
 * and 2 or any other value pages forward or backward by moving activity.start and reloading.
 */
package app.bidlist;

import android.view.View;

import com.milavia.funmatka.starline.StarBitHistoryActivity;

import app.dialog.InfoDialog;

public final class StarBitHistoryClickListener implements View.OnClickListener {
    public final int actionType;
    public final StarBitHistoryActivity activity;

       public StarBitHistoryClickListener(StarBitHistoryActivity activity, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (actionType) {
            case 0: {
                new InfoDialog(28, false).show(this.activity);
                return;
            }
            case 1: {
                this.activity.onBackPressed();
                return;
            }
            case 2: {
                // end serves as the step. For example, start 0 with end 10 becomes 10, and then
                // loadHistory fetches from there.
                activity.start += activity.end;
                activity.loadHistory();
                return;
            }
            default: {
                int start = activity.start;
                int end = activity.end;
                // Moves back one step without going below zero. Start 25 with end 10 becomes 15;
                // start 5 with end 10 becomes 0, as does start 10 with end 10.
                activity.start = start <= end ? 0 : start - end;
                activity.loadHistory();
                return;
            }
        }
    }
}
