/*
 * Keeps direct references to the views of one order row.
 */
package com.milavia.funmatka.mainproject;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of BidAdapter view type 2 (order_list); BidAdapter assigns the views.
 */
public final class OrderViewHolder extends RecyclerView.ViewHolder {
    public TextView digitView;
    public TextView pointView;
    public TextView sessionView;
    public ImageView deleteIcon;
    public CardView cardView;

    /**
     * Only passes the row view up to the superclass; every field stays null until it is set from
     * outside.
     */
    public OrderViewHolder(View itemView) {
        super(itemView);
    }
}
