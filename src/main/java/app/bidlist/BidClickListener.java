/*
 * Click handler for type 0 bid rows that passes the GameBid at a captured position to the
 * adapter's listener, when one is set.
 */
package app.bidlist;

import android.view.View;

import com.milavia.funmatka.mainproject.GameBid;

import java.util.ArrayList;

public final class BidClickListener implements android.view.View.OnClickListener {

    public final BidAdapter adapter;
    public final int position;
    public final int mode;

    public BidClickListener(BidAdapter adapter, int position, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                if (adapter.listener != null) {
                    BidSelectListener listener = (BidSelectListener) adapter.listener;
                    // position was fixed when the row was bound, so it indexes adapter.items as
                    // the list stood at that time.
                    listener.onBidSelected((GameBid) ((ArrayList) adapter.items).get(position));
                }
                break;
            default:
                // Mode 1, set on the card, takes the same path as mode 0, set on the delete icon.
                if (adapter.listener != null) {
                    BidSelectListener listener = (BidSelectListener) adapter.listener;
                    listener.onBidSelected((GameBid) ((ArrayList) adapter.items).get(position));
                }
                break;
        }
    }
}
