/*
 * Holds one row's views as public fields. The constructor only passes itemView to BaseHolder, so
 * every field stays null until something assigns it.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.holder.BaseHolder;

public final class ItemViewHolder extends BaseHolder {
    public TextView amountText;
    public TextView dateText;
    public LinearLayout container;
    public ImageView leftIcon;
    public TextView nameText;
    public TextView priceText;
    public TextView resultText;
    public TextView statusText;
    public TextView timeText;

    public ImageView rightIcon;

    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
