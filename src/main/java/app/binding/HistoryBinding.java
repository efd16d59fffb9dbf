package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of a history screen (bank changes, withdrawals). backView and backButton are the same
 * view, as are listView and recyclerView: the screens read them under either name.
 */
public final class HistoryBinding {
    public final ConstraintLayout rootView;
    public final View backView;
    public final View backButton;
    public final TextView titleView;
    public final RecyclerView listView;
    public final RecyclerView recyclerView;

    public HistoryBinding(ConstraintLayout rootView, View backView, TextView titleView, RecyclerView listView) {
        this.rootView = rootView;
        this.backView = backView;
        this.backButton = backView;
        this.titleView = titleView;
        this.listView = listView;
        this.recyclerView = listView;
    }
}
