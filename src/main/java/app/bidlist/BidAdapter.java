/*
 * Binds bid data to RecyclerView rows in one of four layouts, fixed for each adapter instance by
 * viewType. Types 0 and 2 show a list of GameBid objects held in items and inflate with the
 * LayoutInflater stored in source. Type 1 and any other value show a list of strings held in
 * source and inflate from the parent's context. Taps go through click-listener objects that
 * capture the adapter and the row position, and type 0 taps reach the listener field through
 * BidClickListener.
 */
package app.bidlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milavia.funmatka.R;
import com.milavia.funmatka.mainproject.BidActionListener;
import com.milavia.funmatka.mainproject.BidRowClickListener;
import com.milavia.funmatka.mainproject.BidRowHolder;
import com.milavia.funmatka.mainproject.BidSimpleHolder;
import com.milavia.funmatka.mainproject.GameBid;
import com.milavia.funmatka.mainproject.OrderViewHolder;

import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// One adapter serves four row layouts, chosen by viewType
public final class BidAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the GameBid list for every type, and type 1 also reads it to look up the point for
     * each string row; it is declared as Serializable, so each use casts it.
     */
    public final Serializable items;
    /**
     * Set from outside after construction; BidClickListener casts it to BidSelectListener, so for
     * type 0 rows it must be null or implement that interface.
     */
    public Object listener;
    /**
     * Either a LayoutInflater from the first constructor or a list of strings from the second, and
     * which one it holds decides which viewType values work with this instance.
     */
    public final Object source;
    public final int viewType;

    /**
     * For types 0 and 2, whose view creation casts source to LayoutInflater.
     */
    public BidAdapter(Context context, ArrayList<GameBid> items, int viewType) {
        this.viewType = viewType;
        this.source = LayoutInflater.from(context);
        this.items = items;
    }

    /**
     * For type 1 and the default type; type 1 expects items to be an ArrayList of GameBid.
     */
    public BidAdapter(ArrayList<String> source, Serializable items, int viewType) {
        this.viewType = viewType;
        this.source = source;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // Types 0 and 2 count bids and every other type counts the strings in source, so for type
        // 1 a bid whose digit is not among those strings gets no row.
        switch (viewType) {
            case 0: return ((ArrayList) items).size();
            case 1: return ((List) source).size();
            case 2: return ((ArrayList) items).size();
            default: return ((List) source).size();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (viewType) {
            case 0: {
                BidViewHolder h = (BidViewHolder) holder;
                h.digitView.setText(((GameBid) ((ArrayList) items).get(position)).getDigit());
                String point = ((GameBid) ((ArrayList) items).get(position)).getPoint();
                h.pointView.setText(point);
                // Both BidClickListener modes report the same bid, so the delete icon and the card
                // lead to the same callback.
                h.deleteIcon.setOnClickListener(new BidClickListener(this, position, 0));
                h.cardView.setOnClickListener(new BidClickListener(this, position, 1));
                break;
            }
            case 1: {
                BidRowHolder h = (BidRowHolder) holder;
                h.digitView.setText((CharSequence) ((List) source).get(position));
                // Cleared first because recycled holders keep old text, and it stays empty if no
                // bid matches; for example, source ["1","2"] with one bid of digit "2" and point
                // "50" shows row 0 as 1 with no point and row 1 as 2 with 50.
                h.pointView.setText("");
                for (GameBid bid : (ArrayList<GameBid>) items) {
                    if (bid.getDigit().equals(((List) source).get(position))) {
                        h.pointView.setText(bid.getPoint());
                        // Only the first bid with a matching digit is shown.
                        break;
                    }
                }
                h.rowLayout.setOnClickListener(new BidRowClickListener(this, position, 0));
                break;
            }
            case 2: {
                OrderViewHolder vh = (OrderViewHolder) holder;
                ArrayList<GameBid> list = (ArrayList<GameBid>) items;
                // Game types 16, 17 and 18 show the digit joined to digitpana with no session, so
                // digit 5 and digitpana 123 give 5-123; any other type shows the digit alone with
                // its session.
                if (list.get(position).getGmetype().equals("16")) {
                    vh.digitView.setText(list.get(position).getDigit() + "-" + list.get(position).getDigitpana());
                    vh.sessionView.setText("");
                } else if (list.get(position).getGmetype().equals("17")) {
                    vh.digitView.setText(list.get(position).getDigit() + "-" + list.get(position).getDigitpana());
                    vh.sessionView.setText("");
                } else if (!list.get(position).getGmetype().equals("18")) {
                    vh.digitView.setText(list.get(position).getDigit());
                    String s = list.get(position).getSession();
                    vh.sessionView.setText(s);
                } else {
                    vh.digitView.setText(list.get(position).getDigit() + "-" + list.get(position).getDigitpana());
                    vh.sessionView.setText("");
                }
                vh.pointView.setText(list.get(position).getPoint());
                vh.deleteIcon.setOnClickListener(new BidActionListener(this, position, 0));
                vh.cardView.setOnClickListener(new BidActionListener(this, position, 1));
                break;
            }
            default: {
                BidSimpleHolder h = (BidSimpleHolder) holder;
                h.digitView.setText((CharSequence) ((List) source).get(position));
                h.rowLayout.setOnClickListener(new BidRowClickListener(this, position, 1));
                break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Switches on the field, not on the viewType parameter, which stays 0 because
        // getItemViewType is not overridden.
        switch (this.viewType) {
            case 0: {
                View v = ((LayoutInflater) source).inflate(R.layout.single_bet_list, parent, false);
                BidViewHolder h = new BidViewHolder(v);
                h.digitView = v.findViewById(R.id.digit_text);
                h.pointView = v.findViewById(R.id.point_text);
                h.deleteIcon = v.findViewById(R.id.button);
                h.cardView = v.findViewById(R.id.card_view);
                return h;
            }
            case 1: {
                // For this type source is a string list, so the inflater comes from the parent.
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_list_style, parent, false);
                BidRowHolder h = new BidRowHolder(v);
                h.digitView = v.findViewById(R.id.row_digit);
                h.pointView = v.findViewById(R.id.point_text);
                h.rowLayout = v.findViewById(R.id.search_layout);
                return h;
            }
            case 2: {
                View v = ((LayoutInflater) source).inflate(R.layout.order_list, parent, false);
                OrderViewHolder h = new OrderViewHolder(v);
                h.digitView = v.findViewById(R.id.digit_text);
                h.pointView = v.findViewById(R.id.point_text);
                h.sessionView = v.findViewById(R.id.session);
                h.deleteIcon = v.findViewById(R.id.button);
                h.cardView = v.findViewById(R.id.card_view);
                return h;
            }
            default: {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_list_style, parent, false);
                BidSimpleHolder h = new BidSimpleHolder(v);
                h.digitView = v.findViewById(R.id.row_digit);
                h.rowLayout = v.findViewById(R.id.search_layout);
                return h;
            }
        }
    }
}
