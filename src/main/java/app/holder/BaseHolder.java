package app.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the project's row holders.
 */
public class BaseHolder extends RecyclerView.ViewHolder {

    public BaseHolder(View itemView) {
        super(itemView);
    }
}
