package app.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * GameBid row of BidListAdapter (modes other than 0); BidListAdapter assigns the views.
 */
public final class BidViewHolder extends RecyclerView.ViewHolder {
    public TextView digitText;
    public TextView pointText;
    public TextView sessionText;
    public RelativeLayout extraLayout;
    public RelativeLayout sessionLayout;

    public BidViewHolder(View itemView) {
        super(itemView);
    }
}
