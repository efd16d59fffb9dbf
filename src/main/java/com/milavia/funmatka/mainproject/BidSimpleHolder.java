package com.milavia.funmatka.mainproject;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of BidAdapter's default view type (simple_list_style); BidAdapter assigns the views.
 */
public final class BidSimpleHolder extends RecyclerView.ViewHolder {
    public TextView digitView;
    public LinearLayout rowLayout;

    public BidSimpleHolder(View itemView) {
        super(itemView);
    }
}
