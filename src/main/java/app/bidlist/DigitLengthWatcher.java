/*
 * Watches a digit entry on a StarlinePlayActivity and, once the text is long enough for the mode,
 * empties that activity's pointInput field and moves focus to it.
 */
package app.bidlist;

import android.text.Editable;
import android.text.TextWatcher;

import com.milavia.funmatka.starline.StarlinePlayActivity;

public final class DigitLengthWatcher implements TextWatcher {

    public final StarlinePlayActivity activity;
    /**
     * Picks the length threshold: 3 for modes 0 to 2, 1 for mode 3, and 2 for any other mode.
     */
    public final int mode;

    public DigitLengthWatcher(StarlinePlayActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int st, int c, int a) {
    }

    @Override
    public void onTextChanged(CharSequence s, int st, int b, int c) {
    }

    // Clears and focuses the point field once the digit entry reaches its length
    @Override
    public void afterTextChanged(Editable s) {
        switch (mode) {
            case 0:
                // The test is at-least, so any later edit that leaves three or more characters
                // clears the point again, not only the edit that reaches three.
                if (s.length() >= 3) {
                    activity.pointInput.setText(null);
                    activity.pointInput.requestFocus();
                }
                break;
            case 1:
                if (s.length() >= 3) {
                    activity.pointInput.setText(null);
                    activity.pointInput.requestFocus();
                }
                break;
            case 2:
                if (s.length() >= 3) {
                    activity.pointInput.setText(null);
                    activity.pointInput.requestFocus();
                }
                break;
            case 3:
                // One character is enough here, so typing 7 at once clears and focuses the point
                // field.
                if (s.length() >= 1) {
                    activity.pointInput.setText(null);
                    activity.pointInput.requestFocus();
                }
                break;
            default:
                if (s.length() >= 2) {
                    activity.pointInput.setText(null);
                    activity.pointInput.requestFocus();
                }
                break;
        }
    }
}
