package com.milavia.funmatka.mainproject;

import android.view.View;

import app.bidlist.BidAdapter;
import app.bidlist.BidSelectListener;

import java.util.ArrayList;

/**
 * Click on an order_list row of BidAdapter (view type 2): the delete icon (mode 0) and the card
 * (mode 1) both hand the row's bid to the adapter's listener, when one is set.
 */
public final class BidActionListener implements View.OnClickListener {
    public final BidAdapter adapter;
    public final int position;

    public BidActionListener(BidAdapter adapter, int position, int mode) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            ((BidSelectListener) adapter.listener).onBidSelected((GameBid) ((ArrayList) adapter.items).get(position));
        }
    }
}
