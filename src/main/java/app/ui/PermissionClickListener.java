/*
 * Click handler on the permission screen. Action 0 delegates to the activity's
 * requestAppPermissions, and any other action opens this app's page in the system settings. That
 * page is started for a result with request code 101, so returning from it is reported to the
 * activity's onActivityResult under that code.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.milavia.funmatka.PermissionActivity;

public final class PermissionClickListener implements View.OnClickListener {
    public final int action;
    public final PermissionActivity activity;

    public PermissionClickListener(PermissionActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                activity.requestAppPermissions();
                break;
            }
            default: {
                // Opens the system settings page of this app
                String packageName = activity.getPackageName();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package URI selects which app's details page the settings screen shows.
                intent.setData(Uri.fromParts("package", packageName, null));
                activity.startActivityForResult(intent, 101);
            }
        }
    }
}
