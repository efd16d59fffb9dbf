package com.milavia.funmatka.mainproject;

import com.milavia.funmatka.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.holder.BidViewHolder;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Binds one of two row kinds, chosen once by the mode given to the constructor. Mode 0 shows
 * BidEntry rows and any other mode shows GameBid rows. Each row is cast on bind, so the list must
 * hold only the matching class.
 */
public final class BidListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList items;
    public final String gameType;
    public final LayoutInflater inflater;
    public final int viewType;

    /**
     * Both branches assign the same values. The mode is kept in viewType and read only in e and f.
     */
    public BidListAdapter(Context context, ArrayList arrayList, String gameType, int mode) {
        this.viewType = mode;
        switch (mode) {
            case 1:
                this.inflater = LayoutInflater.from(context);
                this.items = arrayList;
                this.gameType = gameType;
                break;
            default:
                this.inflater = LayoutInflater.from(context);
                this.items = arrayList;
                this.gameType = gameType;
                break;
        }
    }

    @Override
    public final int getItemCount() {
        switch (this.viewType) {
            case 0:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int mode = this.viewType;
        String type = this.gameType;
        ArrayList list = this.items;
        switch (mode) {
            case 0:
                RateViewHolder rateViewHolder = (RateViewHolder) viewHolder;
                rateViewHolder.labelText.setText(((BidEntry) list.get(position)).label);
                // For "starline" only the digits are shown, with "***-*" when they are empty. The
                // session is not read.
                if (type.equals("starline")) {
                    // BidEntry parts are compared with equals, so a null digits or session throws.
                    // An absent part must be stored as "".
                    if (((BidEntry) list.get(position)).digits.equals("")) {
                        rateViewHolder.digitsText.setText("***-*");
                    } else {
                        rateViewHolder.digitsText.setText(((BidEntry) list.get(position)).digits);
                    }
                }
                if (type.equals("market")) {
                    // Missing parts of the result are masked with asterisks
                    String text = "***-**-**";
                    // When both parts are empty, the full mask above is kept.
                    if (!((BidEntry) list.get(position)).digits.equals("") || !((BidEntry) list.get(position)).session.equals("")) {
                        // Digits only: "123" becomes "123*-**".
                        if (!((BidEntry) list.get(position)).digits.equals("") && ((BidEntry) list.get(position)).session.equals("")) {
                            text = ((BidEntry) list.get(position)).digits + "*-**";
                        } else if (!((BidEntry) list.get(position)).digits.equals("") || ((BidEntry) list.get(position)).session.equals("")) {
                            // Reached only when both parts are non-empty. They are joined with no
                            // separator added.
                            text = ((BidEntry) list.get(position)).digits + "" + ((BidEntry) list.get(position)).session;
                        } else {
                            // Session only: the digits part stays masked, so session "5" gives
                            // "***-*5".
                            text = "***-*" + ((BidEntry) list.get(position)).session;
                        }
                    }
                    rateViewHolder.digitsText.setText(text);
                }
                if (type.equals("kingjackpot")) {
                    // "**" appears only when both parts are empty. Otherwise the parts are joined,
                    // so digits "5" with an empty session shows "5".
                    String text = ((BidEntry) list.get(position)).digits.equals("") && ((BidEntry) list.get(position)).session.equals("") ? "**" : ((BidEntry) list.get(position)).digits + "" + ((BidEntry) list.get(position)).session;
                    rateViewHolder.digitsText.setText(text);
                    return;
                }
                // With any other type only the label is set.
                return;
            default:
                BidViewHolder bidViewHolder = (BidViewHolder) viewHolder;
                // The extra layout is hidden for every GameBid row.
                bidViewHolder.extraLayout.setVisibility(View.GONE);
                if (type.equals("2")) {
                    bidViewHolder.sessionLayout.setVisibility(View.GONE);
                }
                if (type.equals("12") || type.equals("13")) {
                    bidViewHolder.digitText.setText(((GameBid) list.get(position)).getDigit());
                    bidViewHolder.sessionText.setText("");
                    bidViewHolder.sessionLayout.setVisibility(View.GONE);
                } else if (type.equals("16") || type.equals("17") || type.equals("18")) {
                    // Digit "5" and digitpana "123" show "5-123". The session is cleared and its
                    // layout hidden.
                    bidViewHolder.digitText.setText(((GameBid) list.get(position)).getDigit() + "-" + ((GameBid) list.get(position)).getDigitpana());
                    bidViewHolder.sessionText.setText("");
                    bidViewHolder.sessionLayout.setVisibility(View.GONE);
                } else {
                    bidViewHolder.digitText.setText(((GameBid) list.get(position)).getDigit());
                    bidViewHolder.sessionText.setText(((GameBid) list.get(position)).getSession());
                }
                String point = ((GameBid) list.get(position)).getPoint();
                bidViewHolder.pointText.setText(point);
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        int mode = this.viewType;
        LayoutInflater layoutInflater = this.inflater;
        switch (mode) {
            // The holder class follows the mode, not the type argument, so it always matches the
            // cast in e.
            case 0:
                View itemView = layoutInflater.inflate(R.layout.result_row, viewGroup, false);
                RateViewHolder rateViewHolder = new RateViewHolder(itemView);
                rateViewHolder.digitsText = itemView.findViewById(R.id.result_digits);
                rateViewHolder.labelText = itemView.findViewById(R.id.result_label);
                return rateViewHolder;
            default:
                View bidView = layoutInflater.inflate(R.layout.bid_row, viewGroup, false);
                BidViewHolder bidViewHolder = new BidViewHolder(bidView);
                bidViewHolder.digitText = bidView.findViewById(R.id.bid_digit);
                bidViewHolder.pointText = bidView.findViewById(R.id.bid_point);
                bidViewHolder.sessionText = bidView.findViewById(R.id.bid_session);
                ImageView imageView = bidView.findViewById(R.id.bid_icon);
                CardView cardView = bidView.findViewById(R.id.bid_card);
                bidViewHolder.extraLayout = bidView.findViewById(R.id.bid_extra);
                bidViewHolder.sessionLayout = bidView.findViewById(R.id.bid_session_layout);
                return bidViewHolder;
        }
    }
}
