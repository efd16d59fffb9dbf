package app.list;

import android.app.Activity;

/**
 * The screen a MultiCallback mode 14 reply belongs to (the idea form): its message dialog shows
 * there and a successful submit finishes it.
 */
public final class ItemHolder {
    public final Activity activity;

    public ItemHolder(Activity activity) {
        this.activity = activity;
    }
}
