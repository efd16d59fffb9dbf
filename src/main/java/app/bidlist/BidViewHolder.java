/*
 * Plain holder for type 0 bid rows; its four view fields stay null until
 * BidAdapter.onCreateViewHolder assigns them right after construction.
 */
package app.bidlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import androidx.recyclerview.widget.RecyclerView;

public final class BidViewHolder extends RecyclerView.ViewHolder {
    public TextView digitView;
    public TextView pointView;
    public ImageView deleteIcon;
    public CardView cardView;

    public BidViewHolder(View itemView) {
        super(itemView);
    }
}
