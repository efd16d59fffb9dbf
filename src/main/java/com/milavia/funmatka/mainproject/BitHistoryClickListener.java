/*
 * Carries out one of the bid history screen's button actions, chosen by the int given at
 * construction. 0 opens InfoDialog 28 and 1 goes back. 2 moves forward one page and reloads. Any
 * other value steps back one page, not below 0, and reloads.
 */
package com.milavia.funmatka.mainproject;

import android.view.View;

import app.dialog.InfoDialog;

public final class BitHistoryClickListener implements View.OnClickListener {
    public final int buttonType;
    public final BitHistoeyActivity activity;

    /**
     * The second argument is stored as buttonType and does not set an offset.
     */
    public BitHistoryClickListener(BitHistoeyActivity bitHistoeyActivity, int offset) {
        this.buttonType = offset;
        this.activity = bitHistoeyActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (buttonType) {
            case 0:
                new InfoDialog(28, false).show(this.activity);
                break;
            case 1:
                this.activity.onBackPressed();
                break;
            case 2:
                activity.offset = activity.offset + activity.pageSize;
                activity.loadHistory();
                break;
            default:
                int offset = activity.offset;
                int pageSize = activity.pageSize;
                activity.offset = offset <= pageSize ? 0 : offset - pageSize;
                activity.loadHistory();
                break;
        }
    }
}
