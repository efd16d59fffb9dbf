package app.bidlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import i0.Z_2;

/**
 * The views stay null until BidAdapter assigns them after inflating single_bet_list.
 */
public final class BidViewHolder extends Z_2 {
    public TextView digitView;
    public TextView pointView;
    public ImageView deleteIcon;
    public CardView cardView;

    public BidViewHolder(View itemView) {
        super(itemView);
    }
}
