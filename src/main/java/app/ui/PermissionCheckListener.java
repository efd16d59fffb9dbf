/*
 * Checked-change handler on the permission screen. The toggle's new state is ignored, so switching
 * it off also triggers the work. Action 0 requests RECORD_AUDIO with request code 111, but only
 * while it is not yet granted, and the result comes back through the activity's permission-result
 * callback. Any other action delegates to the activity's requestAppPermissions.
 */
package app.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.widget.CompoundButton;

import com.milavia.funmatka.PermissionActivity;

import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

public final class PermissionCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int action;
    public final PermissionActivity activity;

    public PermissionCheckListener(PermissionActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (action) {
            case 0: {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, 111);
                }
                break;
            }
            default: {
                activity.requestAppPermissions();
            }
        }
    }
}
