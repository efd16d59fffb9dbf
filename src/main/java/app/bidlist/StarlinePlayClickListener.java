/*
 * Each click opens StarlinePlayActivity for one game board chosen by gameType. It passes a game
 * code as "gmTyp", a layout kind, a board title and the starline data under "mDatagm". gameType
 * values 0 to 3 use the "single" layout; 4, 5, 6 and any other value use "bulk".
 */
package app.bidlist;

import android.content.Intent;
import android.view.View;

import com.milavia.funmatka.starline.StarlineDataScreen;
import com.milavia.funmatka.starline.StarlinePlayActivity;

public final class StarlinePlayClickListener implements View.OnClickListener {
    /**
     * An index, not the code sent. Values 0 to 6 map to codes "1", "3", "4", "5", "8", "10" and
     * "11", and any other value maps to "15".
     */
    public final int gameType;
    public final StarlineDataScreen screen;

    public StarlinePlayClickListener(StarlineDataScreen screen, StarlineDataObject starline, int gameType) {
        this.gameType = gameType;
        this.screen = screen;
        this.resultData = starline;
    }
    /**
     * Declared after the constructor but still final, and set only there.
     */
    public final StarlineDataObject resultData;
    @Override
    public final void onClick(View view) {
        switch (gameType) {
            case 0: {
                Intent intent = new Intent(this.screen, StarlinePlayActivity.class);
                // For example, gameType 0 sends gmTyp "1", layout "single" and board "SINGLE DIGIT
                // BOARD".
                intent.putExtra("gmTyp", "1");
                intent.putExtra("layout", "single");
                intent.putExtra("board", "SINGLE DIGIT BOARD");
                intent.putExtra("mDatagm",resultData);
                this.screen.startActivity(intent);
                return;
            }
            case 1: {
                Intent intent = new Intent(this.screen, StarlinePlayActivity.class);
                intent.putExtra("gmTyp", "3");
                intent.putExtra("layout", "single");
                intent.putExtra("board", "SINGLE PANA BOARD");
                intent.putExtra("mDatagm",resultData);
                this.screen.startActivity(intent);
                return;
            }
            case 2: {
                Intent intent = new Intent(this.screen, StarlinePlayActivity.class);
                intent.putExtra("gmTyp", "4");
                intent.putExtra("layout", "single");
                intent.putExtra("board", "DOUBLE PANA BOARD");
                intent.putExtra("mDatagm",resultData);
                this.screen.startActivity(intent);
                return;
            }
            case 3: {
                Intent intent = new Intent(this.screen, StarlinePlayActivity.class);
                intent.putExtra("gmTyp", "5");
                intent.putExtra("layout", "single");
                intent.putExtra("board", "TRIPLE PANA BOARD");
                intent.putExtra("mDatagm",resultData);
                this.screen.startActivity(intent);
                return;
            }
            case 4: {
                Intent intent = new Intent(this.screen, StarlinePlayActivity.class);
                // From here on the layout is "bulk". For example, gameType 4 sends gmTyp "8" with
                // board "SP DP TP BOARD".
                intent.putExtra("gmTyp", "8");
                intent.putExtra("layout", "bulk");
                intent.putExtra("board", "SP DP TP BOARD");
                intent.putExtra("mDatagm",resultData);
                this.screen.startActivity(intent);
                return;
            }
            case 5: {
                Intent intent = new Intent(this.screen, StarlinePlayActivity.class);
                intent.putExtra("gmTyp", "10");
                intent.putExtra("layout", "bulk");
                intent.putExtra("board", "SP MOTOR BOARD");
                intent.putExtra("mDatagm",resultData);
                this.screen.startActivity(intent);
                return;
            }
            case 6: {
                Intent intent = new Intent(this.screen, StarlinePlayActivity.class);
                intent.putExtra("gmTyp", "11");
                intent.putExtra("layout", "bulk");
                intent.putExtra("board", "DP MOTOR BOARD");
                intent.putExtra("mDatagm",resultData);
                this.screen.startActivity(intent);
                return;
            }
            default: {
                // Any value outside 0 to 6, including a negative one, opens the panel group board
                // with code "15".
                Intent intent = new Intent(this.screen, StarlinePlayActivity.class);
                intent.putExtra("gmTyp", "15");
                intent.putExtra("layout", "bulk");
                intent.putExtra("board", "PANEL GROUP BOARD");
                intent.putExtra("mDatagm",resultData);
                this.screen.startActivity(intent);
                return;
            }
        }
    }
}
