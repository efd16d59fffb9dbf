/*
 * A row holder for starline list items, with value, date and time texts plus detail and list
 * layouts. Every field starts null until the code that creates the holder assigns it.
 */
package app.bidlist;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class StarlineRowHolder extends RecyclerView.ViewHolder {
    public TextView valueText;
    public TextView dateText;
    public RelativeLayout detailLayout;
    public TextView timeText;
    public LinearLayout listLayout;

    public StarlineRowHolder(View view) {
        super(view);

    }
}
