package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.Button;

import app.bidlist.ScreenClickListener;

import com.milavia.funmatka.R;

/**
 * The help dialog of the bid history screens: their rules text and an OK button
 * (ScreenClickListener 12). kind is the caller's code (28 is bid history, the only one used).
 */
public final class InfoDialog {
    public final boolean cancelable;
    public Object dialog;

    public InfoDialog(int kind, boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void show(Activity activity) {
        Dialog shown = new Dialog(activity);
        dialog = shown;
        shown.requestWindowFeature(Window.FEATURE_NO_TITLE);
        shown.setCancelable(cancelable);
        shown.setContentView(R.layout.dialog_info);
        ((Button) shown.findViewById(R.id.info_ok)).setOnClickListener(new ScreenClickListener(12, this));
        shown.show();
    }
}
