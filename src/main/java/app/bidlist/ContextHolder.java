/*
 * Binds one list of rows for whichever screen creates it, choosing layout, holder class and
 * binding by the mode fixed at construction rather than by the per-row view type.
 * onCreateViewHolder inflates and wires the views of the mode's layout, and onBindViewHolder casts
 * each entry of items to that mode's record type and fills the holder, so an item of another type
 * throws ClassCastException. Modes 1 and 6 share the Starline layout, 3 and 4 share the result
 * layout, and every other mode, 7 to 10 included, uses the history layout. Game, language, video
 * and jackpot rows also attach click handlers that open further screens or a closed-market popup.
 */
package app.bidlist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.history.WithdrawRecord;
import app.jackpot.JackpotData;
import app.passbook.TransactionItem;
import app.ui.FormClickListener;
import app.ui.GmesClickListener;
import app.ui.ItemViewHolder;

import com.milavia.funmatka.R;
import com.milavia.funmatka.apppages.HowtoPlayvideoActivity;
import com.milavia.funmatka.apppages.VideosActivity;
import com.milavia.funmatka.dashbord.PopupDialog;
import com.milavia.funmatka.kingjackpot.JackpotDataScreen;
import com.milavia.funmatka.mainproject.BidItem;
import com.milavia.funmatka.mainproject.GameRowViewHolder;

import java.util.ArrayList;

import model.GameData;
import models.DepositItem;
import pages.LanguageItem;
import records.ResultItemHolder;
import records.ResultRecord;

/**
 * The list adapter shared by many screens. mode is fixed per instance and picks the row kind:
 * 0 games (GameData), 1 Starline games (StarlineDataObject), 2 bid history (BidItem), 3 how-to-play
 * languages (LanguageItem), 4 videos (ResultRecord), 6 jackpot games (JackpotData), 7 bank changes
 * (WithdrawRecord), 8 deposits (DepositItem), 9 withdrawals (WithdrawRecord), 10 passbook
 * (TransactionItem). inflater and items (and context, or activity for videos) are set by the screen.
 */
public final class ContextHolder extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read by both switches, so every holder an adapter creates is bound by the same case that
     * built it.
     */
    public final int mode;
    /**
     * Must be set before the first row is created; the one-argument constructor leaves it null.
     */
    public LayoutInflater inflater;
    /**
     * Raw list whose elements must be the class the mode expects; getItemCount reads its size, so
     * it must be set before the RecyclerView asks for rows.
     */
    public ArrayList items;
    /**
     * Used by modes 3 and 6 to start screens and show the popup.
     */
    public Context context;
    /**
     * Used only by mode 4 to start the video player.
     */
    public Activity activity;

    /**
     * Leaves inflater, items, context and activity null for the screen to fill in.
     */
    public ContextHolder(int mode) {
        this.mode = mode;
    }

    /** Bid history rows (mode 2) for the given screen and list. */
    public ContextHolder(Context context, ArrayList items) {
        // Mode 2 with the inflater derived from the given context, so a bid history list is ready
        // to use at once.
        this.mode = 2;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // The type argument is ignored; every row of one adapter uses the same layout.
        switch (mode) {
            case 0: {
                View view = inflater.inflate(R.layout.row_game, parent, false);
                ItemViewHolder holder = new ItemViewHolder(view);
                holder.nameText = view.findViewById(R.id.nameText);
                holder.timeText = view.findViewById(R.id.timeText);
                holder.resultText = view.findViewById(R.id.resultText);
                holder.statusText = view.findViewById(R.id.statusText);
                holder.leftIcon = view.findViewById(R.id.leftIcon);
                holder.container = view.findViewById(R.id.gameRow);
                return holder;
            }
            // Starline and jackpot rows share one layout and holder; only their binding differs.
            case 1:
            case 6: {
                View view = inflater.inflate(R.layout.row_starline, parent, false);
                StarlineRowHolder holder = new StarlineRowHolder(view);
                holder.timeText = view.findViewById(R.id.timeText);
                holder.valueText = view.findViewById(R.id.valueText);
                holder.dateText = view.findViewById(R.id.dateText);
                holder.listLayout = view.findViewById(R.id.listLayout);
                return holder;
            }
            case 2: {
                View view = inflater.inflate(R.layout.row_bid_history, parent, false);
                GameRowViewHolder holder = new GameRowViewHolder(view);
                holder.gameNameText = view.findViewById(R.id.gameNameText);
                holder.sessionText = view.findViewById(R.id.sessionText);
                holder.panaText = view.findViewById(R.id.panaText);
                holder.digitText = view.findViewById(R.id.digitText);
                holder.pointText = view.findViewById(R.id.pointText);
                holder.statusText = view.findViewById(R.id.statusText);
                holder.bidText = view.findViewById(R.id.bidText);
                return holder;
            }
            // Language and video rows share the two-line result layout, text1 holding the subtitle
            // and text2 the title.
            case 3:
            case 4: {
                View view = inflater.inflate(R.layout.listitem_result, parent, false);
                ResultItemHolder holder = new ResultItemHolder(view);
                holder.subtitleText = view.findViewById(R.id.text1);
                holder.titleText = view.findViewById(R.id.text2);
                return holder;
            }
            // Modes 7 to 10 share one layout and each binds only the views it needs, so views a
            // mode never sets keep the layout's defaults.
            default: {
                View view = inflater.inflate(R.layout.row_history, parent, false);
                ItemViewHolder holder = new ItemViewHolder(view);
                holder.nameText = view.findViewById(R.id.nameText);
                holder.amountText = view.findViewById(R.id.amountText);
                holder.priceText = view.findViewById(R.id.priceText);
                holder.resultText = view.findViewById(R.id.resultText);
                holder.statusText = view.findViewById(R.id.statusText);
                holder.timeText = view.findViewById(R.id.timeText);
                holder.dateText = view.findViewById(R.id.dateText);
                return holder;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Fetched untyped; the cast in each case below fixes the class expected.
        Object item = items.get(position);
        switch (mode) {
            case 0: {
                ItemViewHolder holder = (ItemViewHolder) viewHolder;
                GameData game = (GameData) item;
                holder.nameText.setText(game.name);
                // Open and close times are joined by " - ", so "A" and "B" show as "A - B".
                holder.timeText.setText(game.openTime + " - " + game.closeTime);
                // The two results are concatenated with no separator, e.g. "123" and "6" show as
                // "1236".
                holder.resultText.setText(game.openResult + game.closeResult);
                // Only msgStatus "2" counts as closed; any other value shows running, and a null
                // msgStatus throws.
                holder.statusText.setText(game.msgStatus.equals("2") ? R.string.market_closed : R.string.market_running);
                // The row and its left icon get separate listeners: the row receives the game, the
                // icon its chart URL and name.
                holder.container.setOnClickListener(new GmesClickListener(this, game, 0));
                holder.leftIcon.setOnClickListener(new FormClickListener(this, game.webChartUrl, game.name, 0));
                return;
            }
            case 1: {
                StarlineRowHolder holder = (StarlineRowHolder) viewHolder;
                StarlineDataObject game = (StarlineDataObject) item;
                holder.timeText.setText(game.gameName);
                holder.valueText.setText(game.openResult);
                holder.dateText.setText(game.msgStatus.equals("2") ? R.string.market_closed : R.string.market_running);
                // The listener is handed msgStatus alongside the game object it was read from.
                holder.listLayout.setOnClickListener(new StarlineItemClickListener(this, game.msgStatus, game, 0));
                return;
            }
            case 2: {
                GameRowViewHolder holder = (GameRowViewHolder) viewHolder;
                BidItem bid = (BidItem) item;
                holder.gameNameText.setText(bid.gameName);
                holder.sessionText.setText(bid.session);
                holder.panaText.setText(bid.pana);
                // Shows digits alone when closeDigits is null or empty, else joins them with "-",
                // e.g. digits "5" and closeDigits "7" show as "5-7".
                holder.digitText.setText(bid.closeDigits == null || bid.closeDigits.isEmpty() ? bid.digits : bid.digits + "-" + bid.closeDigits);
                holder.pointText.setText(bid.points);
                holder.statusText.setText(bid.payStatus);
                holder.bidText.setText(bid.bidDate);
                return;
            }
            case 3: {
                ResultItemHolder holder = (ResultItemHolder) viewHolder;
                LanguageItem language = (LanguageItem) item;
                // The title shows the English name and the subtitle the original name; only the
                // English name is passed on when the row is tapped.
                holder.titleText.setText(language.english);
                holder.subtitleText.setText(language.original);
                // A language opens its videos; VideosActivity sends the name as "langname".
                holder.itemView.setOnClickListener(v -> context.startActivity(
                        new Intent(context, VideosActivity.class).putExtra("langname", language.english)));
                return;
            }
            case 4: {
                ResultItemHolder holder = (ResultItemHolder) viewHolder;
                ResultRecord video = (ResultRecord) item;
                holder.titleText.setText(video.title);
                holder.subtitleText.setText(video.subtitle);
                // Uses activity, not context, so a video list needs activity set; the subtitle is
                // both shown and passed to the player as "videolink".
                holder.itemView.setOnClickListener(v -> activity.startActivity(
                        new Intent(activity, HowtoPlayvideoActivity.class).putExtra("videolink", video.subtitle)));
                return;
            }
            case 6: {
                StarlineRowHolder holder = (StarlineRowHolder) viewHolder;
                JackpotData game = (JackpotData) item;
                holder.timeText.setText(game.gameName);
                holder.valueText.setText(game.openResult);
                holder.dateText.setText(game.msgStatus.equals("2") ? R.string.market_closed : R.string.market_running);
                // A closed game ("2") shows the popup, as the market and Starline rows do.
                holder.listLayout.setOnClickListener(v -> {
                    if (game.msgStatus.equals("2")) {
                        new PopupDialog().show(context);
                    } else {
                        // The whole JackpotData goes into the intent, which putExtra accepts only
                        // for a Serializable or Parcelable value.
                        context.startActivity(new Intent(context, JackpotDataScreen.class).putExtra("kingjackpotobject", game));
                    }
                });
                return;
            }
            case 7: {
                ItemViewHolder holder = (ItemViewHolder) viewHolder;
                WithdrawRecord change = (WithdrawRecord) item;
                // Bank change rows reuse the history views: holder, account number, IFSC and bank
                // name go into the name, amount, price and result views, and status and time are
                // not set.
                holder.nameText.setText(change.accountHolder);
                holder.amountText.setText(change.accountNumber);
                holder.priceText.setText(change.ifscCode);
                holder.resultText.setText(change.bankName);
                holder.dateText.setText(change.insertDate);
                return;
            }
            case 8: {
                ItemViewHolder holder = (ItemViewHolder) viewHolder;
                DepositItem deposit = (DepositItem) item;
                holder.nameText.setText(deposit.paymentMethod);
                holder.amountText.setText(deposit.amount);
                holder.resultText.setText(deposit.txnId);
                holder.statusText.setText(deposit.fundStatus);
                holder.dateText.setText(deposit.insertDate);
                return;
            }
            case 9: {
                ItemViewHolder holder = (ItemViewHolder) viewHolder;
                WithdrawRecord withdraw = (WithdrawRecord) item;
                // The name view shows holder and bank name joined by a space; the time view below
                // joins account number and IFSC the same way.
                holder.nameText.setText(withdraw.accountHolder + " " + withdraw.bankName);
                holder.amountText.setText(withdraw.amount);
                holder.priceText.setText(withdraw.paymentMethod);
                holder.resultText.setText(withdraw.requestNumber);
                holder.statusText.setText(withdraw.requestStatus);
                holder.timeText.setText(withdraw.accountNumber + " " + withdraw.ifscCode);
                holder.dateText.setText(withdraw.insertDate);
                return;
            }
            default: {
                // Reached by mode 10 and by any mode not listed above, including 5, all of which
                // must hold TransactionItem entries.
                ItemViewHolder holder = (ItemViewHolder) viewHolder;
                TransactionItem transaction = (TransactionItem) item;
                holder.nameText.setText(transaction.transactionNote);
                holder.amountText.setText(transaction.amount);
                // Price and result views show previousAmount and currentAmount, the balance before
                // and after the entry.
                holder.priceText.setText(transaction.previousAmount);
                holder.resultText.setText(transaction.currentAmount);
                holder.statusText.setText(transaction.transactionType);
                holder.dateText.setText(transaction.insertDate);
            }
        }
    }
}
