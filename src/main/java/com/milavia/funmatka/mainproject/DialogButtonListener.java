package com.milavia.funmatka.mainproject;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogHolder;

import com.milavia.funmatka.utils.ActionCallback;

/**
 * Every action dismisses the dialog. Action 1 first reports "OPEN" and any other non-zero action
 * reports "CLOSE".
 */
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
        // an ActionCallback.
        switch (action) {
            case 0:
                DialogHolder callback = dialogHolder;
                ((Dialog) callback.dialog).dismiss();
                break;
            case 1:
                DialogHolder callback1 = dialogHolder;
                ((ActionCallback) callback1.callback).onAction("OPEN");
                ((Dialog) callback1.dialog).dismiss();
                break;
            default:
                DialogHolder callback2 = dialogHolder;
                ((ActionCallback) callback2.callback).onAction("CLOSE");
                ((Dialog) callback2.dialog).dismiss();
                break;
        }
    }
}
