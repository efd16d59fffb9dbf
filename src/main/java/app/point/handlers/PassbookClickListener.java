/*
 * Drives the passbook screen's back, orientation and paging buttons. It reads and writes the
 * activity's firstLoad, offset and pageSize fields directly before asking it to fetch again.
 */
package app.point.handlers;

import android.content.pm.ActivityInfo;
import android.view.View;

import com.milavia.funmatka.point.PassbookActivity;

public final class PassbookClickListener implements View.OnClickListener {
    public final int mode;
    public final PassbookActivity activity;

    public PassbookClickListener(PassbookActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                activity.onBackPressed();
                break;
            case 1:
                // firstLoad doubles as the orientation flag: true switches to landscape and false
                // switches back to portrait.
                if (activity.firstLoad) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    activity.firstLoad = false;
                    break;
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    activity.firstLoad = true;
                    break;
                }
            case 2:
                // Next page: offset grows by one page, with no upper bound applied here, and
                // fetchPassbook then reads the new offset.
                activity.offset += activity.pageSize;
                activity.fetchPassbook();
                break;
            default:
                // Previous page, clamped at zero: with pageSize 20, an offset of 30 becomes 10,
                // while an offset of 20 or 15 becomes 0 instead of a negative value.
                activity.offset = activity.offset <= activity.pageSize ? 0 : activity.offset - activity.pageSize;
                activity.fetchPassbook();
                break;
        }
    }
}
