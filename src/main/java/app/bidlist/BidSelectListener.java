/*
 * Callback that receives the GameBid of a tapped type 0 row from BidClickListener.
 */
package app.bidlist;

import com.milavia.funmatka.mainproject.GameBid;

public interface BidSelectListener {
    void onBidSelected(GameBid bid);
}
