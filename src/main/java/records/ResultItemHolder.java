package records;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Two-text row holder (listitem_result); the adapter assigns its views.
 */
public final class ResultItemHolder extends RecyclerView.ViewHolder {
    public TextView titleText;
    public TextView subtitleText;

    public ResultItemHolder(View view) {
        super(view);
    }
}
