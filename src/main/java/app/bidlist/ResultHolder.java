/*
 * A row holder with slots for a result row's time, open and close values, date, amount, three
 * digit texts, a label, a status icon and the row view. All start null until assigned.
 */
package app.bidlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ResultHolder extends RecyclerView.ViewHolder {
    public TextView timeText;
    public TextView openText;
    public ImageView statusIcon;
    public TextView dateText;
    public View rowView;
    public TextView closeText;
    public TextView amountText;
    public TextView leftDigitText;
    public TextView centerDigitText;
    public TextView rightDigitText;
    public TextView labelText;

    public ResultHolder(View view) {
        super(view);

    }
}
