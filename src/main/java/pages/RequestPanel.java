package pages;

import android.content.Context;

/**
 * The screen a ResponseHandler kind 14 reply shows its message on.
 */
public final class RequestPanel {
    public Context context;
}
