/*
 * Builds the dialog from dialog_bid_result afresh on every show call and puts the stored message
 * in it. Both listeners receive this object, whose dialog field show sets before the dialog
 * appears.
 */
package records;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.bidlist.ScreenClickListener;

import com.milavia.funmatka.R;

/**
 * Tells the outcome of a bid submission: the server's message, with an OK button
 * (ScreenClickListener 15) and a close icon (ScreenClickListener 20).
 */
public final class ResultDialog {
    public final String message;
    /**
     * Null until show runs; each later call replaces it with a new Dialog.
     */
    public Dialog dialog;

    /**
     * The message is fixed at construction, so showing again displays the same text.
     */
    public ResultDialog(String message) {
        this.message = message;
    }

    public void show(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_bid_result);
        ((TextView) dialog.findViewById(R.id.result_message)).setText(message);
        ((Button) dialog.findViewById(R.id.result_ok)).setOnClickListener(new ScreenClickListener(15, this));
        ((ImageView) dialog.findViewById(R.id.result_close)).setOnClickListener(new ScreenClickListener(20, this));
        dialog.show();
    }
}
