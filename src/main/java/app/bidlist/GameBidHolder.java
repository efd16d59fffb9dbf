package app.bidlist;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import i0.Z_2;

/**
 * Row holder for the bid list. GameAdapter fills its fields after inflating the row.
 */
public final class GameBidHolder extends Z_2 {
    public TextView digitText;
    public TextView pointText;
    public RelativeLayout firstLayout;
    public RelativeLayout secondLayout;

    public GameBidHolder(View view) {
        super(view);

    }
}
