package com.milavia.funmatka.mainproject;

import android.content.Intent;
import android.view.View;

import com.milavia.funmatka.kingjackpot.KingJackpotActivity;
import com.milavia.funmatka.kingjackpot.KingJackpotBidHistory;
import com.milavia.funmatka.kingjackpot.KingJackporResultActivity;
import com.milavia.funmatka.starline.StarBitHistoryActivity;
import com.milavia.funmatka.starline.StarLineActivity;
import com.milavia.funmatka.starline.StarlineResultActivity;

/**
 * The game screen's tiles other than the session choosers. Code 10 is back. Whole-day boards
 * open at once (session ""): jodi digit 0, red bracket 1, digit based jodi 2, half sangam A 13,
 * half sangam B 14, full sangam 15. Session boards go through GmesStatusClickListener's choice:
 * SP motor 3 and 7, DP motor 11 and 8, panel group 12 and 9, double pana 4, triple pana 5,
 * SP DP TP 6. The others open screens: results 21 and 16, bid history 20 and 17, Starline 22 and
 * 18, King Jackpot 24 and 19, Starline bid history 23 and 25, King Jackpot bid history 27 and 26,
 * King Jackpot results 28, Starline results 29.
 */
public final class GmesClickListener implements View.OnClickListener {
    public final GmesActivity activity;
    public final int code;

    public GmesClickListener(GmesActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        switch (code) {
            case 0: play(activity, "2", "JODI DIGIT", ""); return;
            case 1: play(activity, "12", "RED BRACKET", ""); return;
            case 2: play(activity, "13", "DIGIT BASED JODI", ""); return;
            case 13: play(activity, "16", "HALF SANGAM A", ""); return;
            case 14: play(activity, "17", "HALF SANGAM B", ""); return;
            case 15: play(activity, "18", "FULL SANGAM", ""); return;
            case 3:
            case 7: new GmesStatusClickListener(activity, "10", "SP MOTOR").onClick(view); return;
            case 11:
            case 8: new GmesStatusClickListener(activity, "11", "DP MOTOR").onClick(view); return;
            case 12:
            case 9: new GmesStatusClickListener(activity, "15", "PANEL GROUP").onClick(view); return;
            case 4: new GmesStatusClickListener(activity, "4", "DOUBLE PANA").onClick(view); return;
            case 5: new GmesStatusClickListener(activity, "5", "TRIPLE PANA").onClick(view); return;
            case 6: new GmesStatusClickListener(activity, "8", "SP DP TP").onClick(view); return;
            case 10: activity.onBackPressed(); return;
            case 21:
            case 16: open(GameResultActivity.class); return;
            case 20:
            case 17: open(BitHistoeyActivity.class); return;
            case 22:
            case 18: open(StarLineActivity.class); return;
            case 24:
            case 19: open(KingJackpotActivity.class); return;
            case 23:
            case 25: open(StarBitHistoryActivity.class); return;
            case 27:
            case 26: open(KingJackpotBidHistory.class); return;
            case 28: open(KingJackporResultActivity.class); return;
            default: open(StarlineResultActivity.class);
        }
    }

    private void open(Class screen) {
        activity.startActivity(new Intent(activity, screen));
    }

    /**
     * Opens PlayActivity on the game screen's game with the board's game type code, title and
     * session.
     */
    public static void play(GmesActivity activity, String gameType, String board, String session) {
        Intent intent = new Intent(activity, PlayActivity.class);
        intent.putExtra("gameId", activity.gameData.gameId);
        intent.putExtra("gameName", activity.gameData.name);
        intent.putExtra("gmTyp", gameType);
        intent.putExtra("board", board);
        intent.putExtra("session", session);
        activity.startActivity(intent);
    }
}
