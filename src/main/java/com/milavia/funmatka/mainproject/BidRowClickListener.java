package com.milavia.funmatka.mainproject;

import android.view.View;

import app.bidlist.BidAdapter;

import java.util.List;

/**
 * Click on a digit row of BidAdapter (mode 0: row_list_style, mode 1: simple_list_style): the
 * row's digit goes into the digit field of the PlayActivity held as the adapter's listener, and
 * the point field takes the focus.
 */
public final class BidRowClickListener implements View.OnClickListener {
    public final BidAdapter adapter;
    public final int position;

    public BidRowClickListener(BidAdapter adapter, int position, int mode) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener instanceof PlayActivity) {
            PlayActivity host = (PlayActivity) adapter.listener;
            host.digitInput.setText((CharSequence) ((List) adapter.source).get(position));
            host.pointInput.requestFocus();
        }
    }
}
