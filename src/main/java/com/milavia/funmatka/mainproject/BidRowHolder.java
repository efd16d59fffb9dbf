package com.milavia.funmatka.mainproject;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of BidAdapter view type 1 (row_list_style); BidAdapter assigns the views.
 */
public final class BidRowHolder extends RecyclerView.ViewHolder {
    public TextView digitView;
    public TextView pointView;
    public RelativeLayout rowLayout;

    public BidRowHolder(View itemView) {
        super(itemView);
    }
}
