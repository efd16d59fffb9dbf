package app.jackpot;

import android.content.Intent;
import android.view.View;

import com.milavia.funmatka.kingjackpot.JackpotDataScreen;
import com.milavia.funmatka.mainproject.PlayActivity;

/**
 * The King Jackpot board's options: each opens PlayActivity on the chosen game for one board,
 * 0 jodi digit, 1 red bracket, 2 left digit, 3 right digit; Jackpot bids have no session.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final JackpotDataScreen screen;
    public final JackpotData game;
    public final int option;

    public ItemClickListener(JackpotDataScreen screen, JackpotData game, int option) {
        this.screen = screen;
        this.game = game;
        this.option = option;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(screen, PlayActivity.class);
        intent.putExtra("gameId", game.gameId);
        intent.putExtra("gameName", game.gameName);
        intent.putExtra("gmTyp", new String[]{"2", "12", "6", "7"}[option]);
        intent.putExtra("board", new String[]{"JODI DIGIT", "RED BRACKET", "LEFT DIGIT", "RIGHT DIGIT"}[option]);
        intent.putExtra("session", "");
        intent.putExtra("market", "jackpot");
        screen.startActivity(intent);
    }
}
