/*
 * Click handler for dialog buttons whose behaviour is fixed by the action code. Action 0 only
 * dismisses, action 1 reports "OPEN" and any other value reports "CLOSE" to the holder's callback,
 * then dismisses.
 */
package com.milavia.funmatka.mainproject;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogHolder;

import com.milavia.funmatka.utils.ResultListener;

public final class DialogButtonListener implements View.OnClickListener {
    public final DialogHolder dialogHolder;
    public final int action;

    public DialogButtonListener(DialogHolder dialogHolder, int action) {
        this.action = action;
        this.dialogHolder = dialogHolder;
    }

    @Override
    public final void onClick(View view) {
        // The holder's dialog must be a Dialog, and for actions other than 0 its callback must be
        // a ResultListener.
        switch (action) {
            case 0:
                ((Dialog) dialogHolder.dialog).dismiss();
                break;
            // The result is delivered before dismiss, so if onResult throws, the dialog stays
            // open.
            case 1:
                ((ResultListener) dialogHolder.callback).onResult("OPEN");
                ((Dialog) dialogHolder.dialog).dismiss();
                break;
            default:
                ((ResultListener) dialogHolder.callback).onResult("CLOSE");
                ((Dialog) dialogHolder.dialog).dismiss();
                break;
        }
    }
}
