/*
 * Shows the host PlayActivity's pending bids in a confirmation dialog that is built anew on each
 * show call, reading the host's bidList and gameType at that moment. The dialog field is set
 * before any button can be pressed, so the Cancel listener, which is handed this object, can reach
 * it. Submit dismisses the dialog and then has the host send its bids.
 */
package records;

import android.app.Dialog;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bidlist.ScreenClickListener;

import com.milavia.funmatka.R;
import com.milavia.funmatka.mainproject.BidListAdapter;
import com.milavia.funmatka.mainproject.GameBid;
import com.milavia.funmatka.mainproject.PlayActivity;

/**
 * Confirms a play screen's bids before they are sent: the bids with their sessions, their count
 * and total points; Cancel (ScreenClickListener 14) closes it, Submit sends the bids.
 */
public final class BidDialog {
    public final PlayActivity host;
    public Dialog dialog;

    public BidDialog(PlayActivity host) {
        this.host = host;
    }

    public void show() {
        dialog = new Dialog(host);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_bid_confirm);
        RecyclerView list = dialog.findViewById(R.id.confirm_list);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new BidListAdapter(host, host.bidList, host.gameType, 1));
        // Each bid's point text must parse as a whole number, or parseInt throws; bids of "10" and
        // "25" give a count of 2 and a total of 35.
        int points = 0;
        for (GameBid bid : host.bidList) {
            points += Integer.parseInt(bid.getPoint());
        }
        ((TextView) dialog.findViewById(R.id.confirm_total)).setText(host.getString(R.string.bid_total, host.bidList.size(), points));
        ((Button) dialog.findViewById(R.id.confirm_cancel)).setOnClickListener(new ScreenClickListener(14, this));
        ((Button) dialog.findViewById(R.id.confirm_submit)).setOnClickListener(v -> {
            dialog.dismiss();
            host.sendBids();
        });
        dialog.show();
    }
}
