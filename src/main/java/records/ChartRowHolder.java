/*
 * Keeps six view references for one row; the constructor only hands the row view to RecyclerView,
 * so every field stays null until the adapter fills it.
 */
package records;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Chat row holder; GameAdapter assigns its views after inflating bid_list_adapter.
 */
public final class ChartRowHolder extends RecyclerView.ViewHolder {
    public TextView oneText;
    public TextView twoText;
    public TextView threeText;
    public TextView fourText;
    public LinearLayout firstLayout;
    public LinearLayout secondLayout;

    public ChartRowHolder(View view) {
        super(view);
    }
}
