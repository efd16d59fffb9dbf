/*
 * Closes a MessageDialog when a ResultListener result arrives, with the mode deciding whether the
 * result must be the string "true".
 */
package app.bidlist;

import app.dialog.MessageDialog;

import com.milavia.funmatka.utils.ResultListener;

public final class ConfirmListener implements ResultListener {

    public final MessageDialog action;
    public final int mode;

    public ConfirmListener(MessageDialog action, int mode) {
        this.mode = mode;
        this.action = action;
    }

    // Some modes run the action only on a "true" result, the others always
    @Override
    public void onResult(String value) {
        // Modes 0 to 3, 8, 9, 12 and 15 to 17 dismiss only on "true"; every mode that calls
        // value.equals throws on a null value, while modes 18 to 28 accept null.
        switch (mode) {
            case 0: if (value.equals("true")) action.dismiss(); break;
            case 1: if (value.equals("true")) action.dismiss(); break;
            case 2: if (value.equals("true")) action.dismiss(); break;
            case 3: if (value.equals("true")) action.dismiss(); break;
            // Here the dialog closes whatever the comparison gives, so "false" also dismisses, and
            // the same holds for modes 10, 11, 13 and 14.
            case 4: value.equals("true"); action.dismiss(); break;
            case 5: value.equals("true"); action.dismiss(); break;
            case 6: value.equals("true"); action.dismiss(); break;
            case 7: value.equals("true"); action.dismiss(); break;
            case 8: if (value.equals("true")) action.dismiss(); break;
            case 9: if (value.equals("true")) action.dismiss(); break;
            case 10: value.equals("true"); action.dismiss(); break;
            case 11: value.equals("true"); action.dismiss(); break;
            case 12: if (value.equals("true")) action.dismiss(); break;
            case 13: value.equals("true"); action.dismiss(); break;
            case 14: value.equals("true"); action.dismiss(); break;
            case 15: if (value.equals("true")) action.dismiss(); break;
            case 16: if (value.equals("true")) action.dismiss(); break;
            case 17: if (value.equals("true")) action.dismiss(); break;
            // Modes 18 to 28 dismiss without reading the value.
            case 18: action.dismiss(); break;
            case 19: action.dismiss(); break;
            case 20: action.dismiss(); break;
            case 21: action.dismiss(); break;
            case 22: action.dismiss(); break;
            case 23: action.dismiss(); break;
            case 24: action.dismiss(); break;
            case 25: action.dismiss(); break;
            case 26: action.dismiss(); break;
            case 27: action.dismiss(); break;
            case 28: action.dismiss(); break;
            // Any other mode, negative ones and those above 28 included, behaves like mode 4.
            default: value.equals("true"); action.dismiss(); break;
        }
    }
}
