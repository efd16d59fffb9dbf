package app.bidlist;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import i0.Z_2;

/**
 * Holder for a starline row. Its views are assigned by the code that creates it.
 */
public final class StarlineRowHolder extends Z_2 {
    public TextView valueText;
    public TextView dateText;
    public RelativeLayout detailLayout;
    public TextView timeText;
    public LinearLayout listLayout;

    public StarlineRowHolder(View view) {
        super(view);

    }
}
