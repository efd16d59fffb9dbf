/*
 * Row holder whose view fields all start null. The constructor only passes the row view to
 * BaseHolder and assigns none of them.
 */
package com.milavia.funmatka.mainproject;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.holder.BaseHolder;

public final class GameRowViewHolder extends BaseHolder {

    public ImageView iconView;
    public TextView gameNameText, digitText, pointText, sessionText, statusText, closeTimeText, openTimeText, panaText, bidText;
    public View rowView;

    public GameRowViewHolder(View itemView) {
        super(itemView);
    }
}
