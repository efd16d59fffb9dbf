/*
 * Handles the withdraw-points screen's buttons by mode: 0 goes back, 1 opens a full-screen dialog
 * offering camera or gallery as an image source, and any other mode opens a dialog for entering a
 * withdrawal amount. Each dialog's views are stored in a new holder object that is shared with the
 * listeners wired to those views, so they all act on the same dialog instance. Both dialogs are
 * non-cancelable, which leaves closing them to those listeners.
 */
package app.point.handlers;

import app.bidlist.ScreenClickListener;

import app.dialog.EditDialogHolder;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;

import com.milavia.funmatka.R;
import com.milavia.funmatka.point.WithdrawPointActivity;

import media.ImageDialogHolder;

import withdraw.WithdrawDialogListener;

import withdraw.DialogImageClickListener;

import app.callback.ResponseDispatcher;

public final class WithdrawPointClickListener implements View.OnClickListener {
    public final int mode;
    public final WithdrawPointActivity activity;

    public WithdrawPointClickListener(WithdrawPointActivity withdrawPointActivity, int mode) {
        this.mode = mode;
        this.activity = withdrawPointActivity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                activity.onBackPressed();
                break;
            case 1:
                // A new holder and dialog are built on each click; no earlier instance is reused.
                ImageDialogHolder dialogHolder = new ImageDialogHolder();
                // The dialog is made non-cancelable below, so back presses and outside touches
                // leave it open until one of the listeners wired below acts.
                dialogHolder.dialog = new Dialog(activity);
                ((Dialog) dialogHolder.dialog).requestWindowFeature(Window.FEATURE_NO_TITLE);
                ((Dialog) dialogHolder.dialog).setCancelable(false);
                ((Dialog) dialogHolder.dialog).setContentView(R.layout.screenshot_opt);
                ((Dialog) dialogHolder.dialog).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Full screen and centered. With the transparent
                // background set just above, the layout draws its own frame.
                Window window = ((Dialog) dialogHolder.dialog).getWindow();
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.setGravity(Gravity.CENTER);
                // Gallery maps to secondOption and camera to firstOption, and the
                // DialogImageClickListener modes 0 and 1 below follow that pairing.
                dialogHolder.secondOption = (ImageView) ((Dialog) dialogHolder.dialog).findViewById(R.id.imgGallery);
                dialogHolder.firstOption = (ImageView) ((Dialog) dialogHolder.dialog).findViewById(R.id.imgCamera);
                dialogHolder.closeView = (ImageView) ((Dialog) dialogHolder.dialog).findViewById(R.id.imgCloseDialog);
                ((ImageView) dialogHolder.firstOption).setOnClickListener(new DialogImageClickListener(dialogHolder, activity, 0));
                ((ImageView) dialogHolder.secondOption).setOnClickListener(new DialogImageClickListener(dialogHolder, activity, 1));
                ((ImageView) dialogHolder.closeView).setOnClickListener(new ScreenClickListener(13, dialogHolder));
                ((Dialog) dialogHolder.dialog).show();
                break;
            default:
                EditDialogHolder editDialogHolder = new EditDialogHolder();
                // The limits are read from the activity when the dialog opens and passed by value,
                // so later changes to maxPoints or minPoints do not reach a dialog that is already
                // showing.
                int maxAmount = activity.maxPoints;
                int minAmount = activity.minPoints;
                editDialogHolder.dialog = new Dialog(activity);
                ((Dialog) editDialogHolder.dialog).requestWindowFeature(Window.FEATURE_NO_TITLE);
                ((Dialog) editDialogHolder.dialog).setCancelable(false);
                ((Dialog) editDialogHolder.dialog).setContentView(R.layout.static_edittext);
                ((Dialog) editDialogHolder.dialog).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                Window amountWindow = ((Dialog) editDialogHolder.dialog).getWindow();
                amountWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                amountWindow.setGravity(Gravity.CENTER);
                // The close button, submit button and amount field are looked up in
                // static_edittext. The submit listener receives the holder, so it reads the amount
                // from this same field.
                editDialogHolder.closeButton = (AppCompatButton) ((Dialog) editDialogHolder.dialog).findViewById(R.id.btnClose);
                editDialogHolder.confirmButton = (AppCompatButton) ((Dialog) editDialogHolder.dialog).findViewById(R.id.btnSubmit);
                editDialogHolder.amountInput = (EditText) ((Dialog) editDialogHolder.dialog).findViewById(R.id.etAmt);
                ((AppCompatButton) editDialogHolder.closeButton).setOnClickListener(new ScreenClickListener(19, editDialogHolder));
                ((AppCompatButton) editDialogHolder.confirmButton).setOnClickListener(new WithdrawDialogListener(editDialogHolder, activity, maxAmount, minAmount));
                ((Dialog) editDialogHolder.dialog).show();
                // This is set after show(). A button click cannot be handled until this onClick
                // returns on the main thread, so the listeners sharing the holder find the
                // dispatcher already in place.
                editDialogHolder.dispatcher = new ResponseDispatcher(this, 21, editDialogHolder);
                break;
        }
    }
}
