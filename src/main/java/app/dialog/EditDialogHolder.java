package app.dialog;

import app.callback.ResponseDispatcher;

/**
 * Holds the views of the withdraw amount dialog (dialog, closeButton, confirmButton, amountInput
 * and the dispatcher its confirmed amount goes to), or of the passbook screen (the six-view
 * constructor). Each caller casts the fields it set back to their view types.
 */
public final class EditDialogHolder {
    public Object dialog;
    public Object closeButton;
    public Object confirmButton;
    public Object amountInput;
    public ResponseDispatcher dispatcher;

    public Object rootView;
    public Object backButton;
    public Object recyclerView;
    public Object firstOption;
    public Object secondOption;
    public Object headerLayout;

    public EditDialogHolder() {
    }

    public EditDialogHolder(Object rootView, Object backButton, Object recyclerView, Object firstOption,
            Object secondOption, Object headerLayout) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.recyclerView = recyclerView;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.headerLayout = headerLayout;
    }
}
