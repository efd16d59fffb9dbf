/*
 * Fills RecyclerView rows either with result digits or with bid details, using the branch set by
 * the mode given at construction. onCreateViewHolder builds the holder class for that mode and
 * looks up its views. onBindViewHolder casts both the holder and the list item to that mode's
 * classes before writing text. In mode 0 the gameType string picks how missing result parts are
 * masked; in other modes it picks which bid fields and session views are shown.
 */
package com.milavia.funmatka.mainproject;

import com.milavia.funmatka.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.holder.BidViewHolder;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Binds one of two row kinds, chosen once by the mode given to the constructor. Mode 0 shows
 * ResultEntry rows and any other mode shows GameBid rows. Each row is cast on bind, so the list must
 * hold only the matching class.
 */
public final class BidListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is the list object the caller passed, assigned by reference, so changes made through
     * the caller's reference are seen at the next bind. getItemCount reports its size in every
     * mode.
     */
    public final ArrayList items;
    /**
     * Compared with equals on every bind in both modes, so it must not be null. It is final, so
     * every row of one adapter takes the same branch and a recycled holder never needs a view set
     * back to VISIBLE.
     */
    public final String gameType;
    public final LayoutInflater inflater;
    public final int viewType;

    /**
     * Both branches assign the same values. The mode is kept in viewType and read only in onBindViewHolder and
     * onCreateViewHolder.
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
        switch (viewType) {
            case 0:
                RateViewHolder rateViewHolder = (RateViewHolder) viewHolder;
                rateViewHolder.labelText.setText(((ResultEntry) items.get(position)).gameName);
                // An empty openResult shows the mask "***-*"; otherwise openResult is shown as it
                // is and closeResult is ignored. No return follows, but the market and kingjackpot
                // tests below cannot match once gameType is "starline".
                if (gameType.equals("starline")) {
                    // ResultEntry parts are compared with equals, so a null open or close result throws.
                    // An absent part must be stored as "".
                    if (((ResultEntry) items.get(position)).openResult.equals("")) {
                        rateViewHolder.digitsText.setText("***-*");
                    } else {
                        rateViewHolder.digitsText.setText(((ResultEntry) items.get(position)).openResult);
                    }
                }
                if (gameType.equals("market")) {
                    // Missing parts of the result are masked with asterisks
                    String text = "***-**-**";
                    // Both parts empty keep the full mask. Open only, e.g. openResult "123-4",
                    // gives "123-4*-**". Both present are joined with nothing between. Close only,
                    // e.g. closeResult "5-678", gives "***-*5-678".
                    if (!((ResultEntry) items.get(position)).openResult.equals("") || !((ResultEntry) items.get(position)).closeResult.equals("")) {
                        if (!((ResultEntry) items.get(position)).openResult.equals("") && ((ResultEntry) items.get(position)).closeResult.equals("")) {
                            text = ((ResultEntry) items.get(position)).openResult + "*-**";
                        } else if (!((ResultEntry) items.get(position)).openResult.equals("") || ((ResultEntry) items.get(position)).closeResult.equals("")) {
                            text = ((ResultEntry) items.get(position)).openResult + "" + ((ResultEntry) items.get(position)).closeResult;
                        } else {
                            text = "***-*" + ((ResultEntry) items.get(position)).closeResult;
                        }
                    }
                    rateViewHolder.digitsText.setText(text);
                }
                // Shows "**" only when both parts are empty. With one part present, that part is
                // shown alone, since the other adds an empty string.
                if (gameType.equals("kingjackpot")) {
                    String text = ((ResultEntry) items.get(position)).openResult.equals("") && ((ResultEntry) items.get(position)).closeResult.equals("") ? "**" : ((ResultEntry) items.get(position)).openResult + "" + ((ResultEntry) items.get(position)).closeResult;
                    rateViewHolder.digitsText.setText(text);
                    return;
                }
                // With any other gameType only the label is set.
                return;
            default:
                BidViewHolder bidViewHolder = (BidViewHolder) viewHolder;
                // extraLayout is hidden on every bid row, whatever the gameType.
                bidViewHolder.extraLayout.setVisibility(View.GONE);
                // gameType "2" hides the session layout but still reaches the last branch below,
                // which fills sessionText.
                if (gameType.equals("2")) {
                    bidViewHolder.sessionLayout.setVisibility(View.GONE);
                }
                if (gameType.equals("12") || gameType.equals("13")) {
                    bidViewHolder.digitText.setText(((GameBid) items.get(position)).getDigit());
                    bidViewHolder.sessionText.setText("");
                    bidViewHolder.sessionLayout.setVisibility(View.GONE);
                } else if (gameType.equals("16") || gameType.equals("17") || gameType.equals("18")) {
                    bidViewHolder.digitText.setText(((GameBid) items.get(position)).getDigit() + "-" + ((GameBid) items.get(position)).getDigitpana());
                    bidViewHolder.sessionText.setText("");
                    bidViewHolder.sessionLayout.setVisibility(View.GONE);
                } else {
                    bidViewHolder.digitText.setText(((GameBid) items.get(position)).getDigit());
                    bidViewHolder.sessionText.setText(((GameBid) items.get(position)).getSession());
                }
                String point = ((GameBid) items.get(position)).getPoint();
                bidViewHolder.pointText.setText(point);
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        switch (viewType) {
            // The holder class follows the mode, not the type argument, so it always matches the
            // cast in onBindViewHolder.
            case 0:
                // attachToRoot is false because RecyclerView adds the row to its parent itself;
                // the parent is still passed so the row's layout parameters are resolved against
                // it.
                View itemView = inflater.inflate(R.layout.result_row, viewGroup, false);
                RateViewHolder rateViewHolder = new RateViewHolder(itemView);
                // Every view field that onBindViewHolder reads is assigned here. An id missing
                // from result_row makes findViewById return null, and the bind then throws.
                rateViewHolder.digitsText = itemView.findViewById(R.id.result_digits);
                rateViewHolder.labelText = itemView.findViewById(R.id.result_label);
                return rateViewHolder;
            default:
                // The same rule holds for bid_row: all five ids must exist, or the matching holder
                // field stays null.
                View bidView = inflater.inflate(R.layout.bid_row, viewGroup, false);
                BidViewHolder bidViewHolder = new BidViewHolder(bidView);
                bidViewHolder.digitText = bidView.findViewById(R.id.bid_digit);
                bidViewHolder.pointText = bidView.findViewById(R.id.bid_point);
                bidViewHolder.sessionText = bidView.findViewById(R.id.bid_session);
                bidViewHolder.extraLayout = bidView.findViewById(R.id.bid_extra);
                bidViewHolder.sessionLayout = bidView.findViewById(R.id.bid_session_layout);
                return bidViewHolder;
        }
    }
}
