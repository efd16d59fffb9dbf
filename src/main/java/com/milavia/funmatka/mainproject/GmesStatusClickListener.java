package com.milavia.funmatka.mainproject;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import app.dialog.DialogHolder;

import com.milavia.funmatka.R;
import com.milavia.funmatka.utils.ResultListener;

/**
 * A game screen tile whose board is played in a session. While the market is open (game status
 * "1") it asks OPEN or CLOSE (DialogButtonListener 1 and 2, 0 cancels); once only the close
 * session is left (status "2") it plays CLOSE at once. Codes 0-6 name the boards: single digit
 * (0, 1), single pana (2, 3), double pana (4), triple pana (5), SP DP TP (6).
 */
public final class GmesStatusClickListener implements View.OnClickListener, ResultListener {
    public final GmesActivity activity;
    public final String gameType;
    public final String board;

    public GmesStatusClickListener(GmesActivity activity, int code) {
        this(activity, code <= 1 ? "1" : code <= 3 ? "3" : code == 4 ? "4" : code == 5 ? "5" : "8",
                code <= 1 ? "SINGLE DIGIT" : code <= 3 ? "SINGLE PANA" : code == 4 ? "DOUBLE PANA" : code == 5 ? "TRIPLE PANA" : "SP DP TP");
    }

    public GmesStatusClickListener(GmesActivity activity, String gameType, String board) {
        this.activity = activity;
        this.gameType = gameType;
        this.board = board;
    }

    @Override
    public void onClick(View view) {
        if (activity.gameStatus.equals("2")) {
            onResult("CLOSE");
            return;
        }
        DialogHolder holder = new DialogHolder();
        Dialog dialog = new Dialog(activity);
        holder.dialog = dialog;
        holder.callback = this;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_session);
        ((Button) dialog.findViewById(R.id.session_cancel)).setOnClickListener(new DialogButtonListener(holder, 0));
        ((Button) dialog.findViewById(R.id.session_open)).setOnClickListener(new DialogButtonListener(holder, 1));
        ((Button) dialog.findViewById(R.id.session_close)).setOnClickListener(new DialogButtonListener(holder, 2));
        dialog.show();
    }

    /**
     * The chosen session, "OPEN" or "CLOSE": opens the board in it.
     */
    @Override
    public void onResult(String session) {
        GmesClickListener.play(activity, gameType, board, session);
    }
}
