/*
 * A row holder for bid-list items. Its view fields start null and are filled by the adapter right
 * after construction.
 */
package app.bidlist;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class GameBidHolder extends RecyclerView.ViewHolder {
    public TextView digitText;
    public TextView pointText;
    public RelativeLayout firstLayout;
    public RelativeLayout secondLayout;

    public GameBidHolder(View view) {
        super(view);

    }
}
