/*
 * Reloads results on a result activity after a text change, calling the loader that matches the
 * mode with the activity's current date text.
 */
package app.bidlist;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;

import com.milavia.funmatka.kingjackpot.KingJackporResultActivity;
import com.milavia.funmatka.mainproject.GameResultActivity;
import com.milavia.funmatka.starline.StarlineResultActivity;

public final class SearchTextWatcher implements TextWatcher {

    /**
     * Must be the activity type the mode expects: StarlineResultActivity for 0, GameResultActivity
     * for 1, and KingJackporResultActivity for any mode other than 0 to 2; otherwise the cast
     * fails.
     */
    public final KeyEvent.Callback target;
    public final int mode;

    public SearchTextWatcher(KeyEvent.Callback target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int st, int c, int a) {
    }

    @Override
    public void onTextChanged(CharSequence s, int st, int b, int c) {
        // No mode acts here; all work happens in afterTextChanged.
        switch (mode) {
            case 0:
            case 1:
                break;
            default:
                return;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (mode) {
            case 0: {
                StarlineResultActivity a = (StarlineResultActivity) target;
                // The date comes from the activity's dateText, not from the edited text passed in.
                a.loadResults(a.dateText.getText().toString());
                break;
            }
            case 1: {
                GameResultActivity a = (GameResultActivity) target;
                a.loadResults(a.dateText.getText().toString());
                break;
            }
            case 2:
                break;
            default: {
                KingJackporResultActivity a = (KingJackporResultActivity) target;
                a.fetchResult(a.dateText.getText().toString());
                break;
            }
        }
    }
}
