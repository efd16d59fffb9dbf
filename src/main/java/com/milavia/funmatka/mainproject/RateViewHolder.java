package com.milavia.funmatka.mainproject;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Result row of BidListAdapter mode 0; BidListAdapter assigns the views.
 */
public final class RateViewHolder extends RecyclerView.ViewHolder {
    public TextView digitsText;
    public TextView labelText;

    public RateViewHolder(View itemView) {
        super(itemView);
    }
}
