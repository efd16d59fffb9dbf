package pages;

import android.content.Context;

/**
 * The screen a ResponseHandler kind 16 reply shows its message on.
 */
public final class UpdatePanel {
    public Context context;
}
