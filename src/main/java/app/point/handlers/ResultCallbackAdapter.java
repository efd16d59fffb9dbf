package app.point.handlers;

import app.dialog.MessageDialog;

import com.milavia.funmatka.utils.ResultListener;

/**
 * Adapts a string result to a MessageDialog. Every mode except 0 runs the action only when the
 * result is exactly "true". The check is case-sensitive, so "True" does not run it. Modes 1
 * through 9 and the default behave the same. A null result throws in every mode, including 0.
 */
public final class ResultCallbackAdapter implements ResultListener {
    public final int mode;
    public final MessageDialog target;

    public ResultCallbackAdapter(MessageDialog action, int mode) {
        this.mode = mode;
        this.target = action;
    }

    @Override
    public final void onResult(String result) {
        switch (mode) {
            case 0:
                // Runs the action whatever the result is.
                if (result.equals("true")) {
                }
                target.dismiss();
                break;
            case 1:
                if (result.equals("true")) {
                    target.dismiss();
                    break;
                }
                break;
            case 2:
                if (result.equals("true")) {
                    target.dismiss();
                    break;
                }
                break;
            case 3:
                if (result.equals("true")) {
                    target.dismiss();
                    break;
                }
                break;
            case 4:
                if (result.equals("true")) {
                    target.dismiss();
                    break;
                }
                break;
            case 5:
                if (result.equals("true")) {
                    target.dismiss();
                    break;
                }
                break;
            case 6:
                if (result.equals("true")) {
                    target.dismiss();
                    break;
                }
                break;
            case 7:
                if (result.equals("true")) {
                    target.dismiss();
                    break;
                }
                break;
            case 8:
                if (result.equals("true")) {
                    target.dismiss();
                    break;
                }
                break;
            case 9:
                if (result.equals("true")) {
                    target.dismiss();
                    break;
                }
                break;
            default:
                if (result.equals("true")) {
                    target.dismiss();
                    break;
                }
                break;
        }
    }
}
