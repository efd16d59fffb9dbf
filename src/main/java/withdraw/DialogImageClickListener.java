/*
 * Closes the holder's dialog, then opens the camera for mode 0 and the gallery picker for any
 * other mode.
 */
package withdraw;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.milavia.funmatka.point.WithdrawPointActivity;

import media.ImageDialogHolder;

/**
 * Screenshot picker options: mode 0 opens the camera, 1 the gallery. The dialog closes first.
 */
public final class DialogImageClickListener implements View.OnClickListener {
    public final ImageDialogHolder holder;
    public final WithdrawPointActivity activity;
    public final int mode;

    public DialogImageClickListener(ImageDialogHolder holder, WithdrawPointActivity activity, int mode) {
        this.holder = holder;
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        ((Dialog) holder.dialog).dismiss();
        Intent intent = mode == 0 ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                : new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        try {
            // This uses startActivity, not startActivityForResult, so no captured or picked image
            // returns to this listener. When no app handles the intent, the exception is swallowed
            // and only the dialog closes.
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }
}
