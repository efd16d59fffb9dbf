/*
 * A RecyclerView adapter with three row kinds, chosen by the fixed viewType. Mode 0 shows digit
 * and point rows from GameBid items. Mode 1 shows two-sided message rows from ChatMessage items.
 * Any other value shows title and subtitle rows from ResultRecord items. The same viewType drives
 * the item count, holder creation and binding, so every element of items must be of the class that
 * mode casts to. Only the two-argument constructor sets inflater and items; after the one-argument
 * constructor, a caller must assign both public fields before the RecyclerView asks for rows.
 */
package app.bidlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.milavia.funmatka.R;
import com.milavia.funmatka.mainproject.GameBid;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import pages.ChatMessage;
import records.ChartRowHolder;
import records.ResultItemHolder;
import records.ResultRecord;

public final class GameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Fixed for the adapter's life. It is separate from the per-position type that RecyclerView
     * passes to onCreateViewHolder, which is ignored.
     */
    public final int viewType;
    public LayoutInflater inflater;
    /**
     * Raw list read by position on every bind. Its element class must match viewType, or the casts
     * in onBindViewHolder throw ClassCastException.
     */
    public ArrayList items;

    public GameAdapter(int viewType) {
        super();
        this.viewType = viewType;
    }

    // Constructor for the game bid list
    public GameAdapter(Context context, ArrayList items) {
        super();
        this.viewType = 0;
        // This inflater is reused for every row this adapter creates.
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        // Every branch returns the same size, so the row count is items.size() in any mode.
        switch (viewType) {
            case 0: {
                return items.size();
            }
            case 1: {
                return items.size();
            }
            default: {
                return items.size();
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // The layout and holder class come from viewType rather than the type argument, so one
        // adapter instance never mixes row kinds.
        switch (viewType) {
            case 0: {
                int layoutId = R.layout.g_bid_list_adapter;
                View view = inflater.inflate(layoutId, parent, false);
                GameBidHolder holder = new GameBidHolder(view);
                // Views are looked up once, when the holder is created, so binding only sets text
                // and visibility.
                holder.digitText = view.findViewById(R.id.digitText);
                holder.pointText = view.findViewById(R.id.pointText);
                TextView marketLabel = view.findViewById(R.id.tDataHeader);
                ImageView removeIcon = view.findViewById(R.id.image_remove);
                CardView cardBackground = view.findViewById(R.id.cardBackground);
                holder.firstLayout = view.findViewById(R.id.firstLayout);
                holder.secondLayout = view.findViewById(R.id.secondLayout);
                return holder;
            }
            case 1: {
                int layoutId = R.layout.bid_list_adapter;
                View view = inflater.inflate(layoutId, parent, false);
                ChartRowHolder holder = new ChartRowHolder(view);
                // These ids belong to bid_list_adapter. The layout ids here are lowercase, unlike
                // the ids of mode 0.
                holder.oneText = view.findViewById(R.id.tv_one);
                holder.twoText = view.findViewById(R.id.tv_two);
                TextView bidHeader = view.findViewById(R.id.tDataHeader1);
                holder.threeText = view.findViewById(R.id.tv_Three);
                holder.fourText = view.findViewById(R.id.tv_four);
                TextView bidHeader1 = view.findViewById(R.id.tDataHeader2);
                holder.firstLayout = view.findViewById(R.id.firstlayout);
                holder.secondLayout = view.findViewById(R.id.secondlayout);
                return holder;
            }
            default: {
                int layoutId = R.layout.listitem_result;
                View view = inflater.inflate(layoutId, parent, false);
                ResultItemHolder holder = new ResultItemHolder(view);
                holder.subtitleText = view.findViewById(R.id.text1);
                holder.titleText = view.findViewById(R.id.text2);
                return holder;
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (viewType) {
            case 0: {
                GameBidHolder holder = (GameBidHolder) viewHolder;
                // Both layouts are hidden on every bind, and nothing in this mode shows them
                // again; only the two texts are visible content.
                holder.firstLayout.setVisibility(View.GONE);
                holder.secondLayout.setVisibility(View.GONE);
                // For example, a GameBid with digit "5" and point "100" puts "5" in digitText and
                // "100" in pointText.
                String digit = ((GameBid) items.get(position)).getDigit();
                holder.digitText.setText(digit);
                String point = ((GameBid) items.get(position)).getPoint();
                holder.pointText.setText(point);
                return;
            }
            case 1: {
                ChartRowHolder holder = (ChartRowHolder) viewHolder;
                // Type "2" fills the first layout and type "1" the second. Both are hidden first,
                // so a recycled row shows no other record's layout; any other type shows neither.
                holder.firstLayout.setVisibility(View.GONE);
                holder.secondLayout.setVisibility(View.GONE);
                if (((ChatMessage) items.get(position)).type.equals("2")) {
                    holder.firstLayout.setVisibility(View.VISIBLE);
                    String first = ((ChatMessage) items.get(position)).text.toString();
                    holder.threeText.setText(first);
                    String second = ((ChatMessage) items.get(position)).time.toString();
                    holder.fourText.setText(second);
                }
                // This is a separate if rather than an else-if. A type cannot equal both "2" and
                // "1", so at most one layout becomes visible.
                if (((ChatMessage) items.get(position)).type.equals("1")) {
                    holder.secondLayout.setVisibility(View.VISIBLE);
                    String first = ((ChatMessage) items.get(position)).text.toString();
                    holder.oneText.setText(first);
                    String second = ((ChatMessage) items.get(position)).time.toString();
                    holder.twoText.setText(second);
                    return;
                } else return;
            }
            default: {
                // The title goes into the view with id text2 and the subtitle into text1, matching
                // the wiring in onCreateViewHolder.
                ResultItemHolder holder = (ResultItemHolder) viewHolder;
                TextView titleText = holder.titleText;
                titleText.setText(((ResultRecord) items.get(position)).title);
                String subtitle = ((ResultRecord) items.get(position)).subtitle;
                holder.subtitleText.setText(subtitle);
                return;
            }
        }
    }
}
