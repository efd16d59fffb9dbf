/*
 * Shows a full-screen dialog from layout_bad_review_popup that cannot be cancelled by back or an
 * outside tap. Its only wired control is the review button, which gets a ScreenClickListener built
 * with code 3 and this PopupDialog.
 */
package com.milavia.funmatka.dashbord;

import app.bidlist.ScreenClickListener;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.AppCompatButton;

import com.milavia.funmatka.R;

public final class PopupDialog {
    /**
     * Replaced on each show call; the listener receives this object and can reach the current
     * dialog through it.
     */
    public Dialog dialog;

    public void show(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_bad_review_popup);

        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.CENTER);

        AppCompatButton reviewButton = dialog.findViewById(R.id.review_btn);

        reviewButton.setOnClickListener(new ScreenClickListener(3,this));

        dialog.show();
    }

}
