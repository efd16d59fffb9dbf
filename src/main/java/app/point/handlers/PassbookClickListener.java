package app.point.handlers;

import android.view.View;

import com.milavia.funmatka.point.PassbookActivity;

/**
 * Mode 0 goes back, 1 toggles orientation, 2 pages forward, and any other value pages back.
 */
public final class PassbookClickListener implements View.OnClickListener {
    public final int mode;
    public final PassbookActivity activity;

    public PassbookClickListener(PassbookActivity passbookActivity, int mode) {
        this.mode = mode;
        this.activity = passbookActivity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                activity.onBackPressed();
                break;
            case 1:
                PassbookActivity passbookActivity = activity;
                // firstLoad doubles as the orientation flag: true switches to landscape (0) and
                // false switches back to portrait (1).
                if (passbookActivity.firstLoad) {
                    passbookActivity.setRequestedOrientation(0);
                    passbookActivity.firstLoad = false;
                    break;
                } else {
                    passbookActivity.setRequestedOrientation(1);
                    passbookActivity.firstLoad = true;
                    break;
                }
            case 2:
                PassbookActivity passbookActivity2 = activity;
                // Paging forward has no upper bound here.
                passbookActivity2.offset += passbookActivity2.pageSize;
                passbookActivity2.loadPassbook();
                break;
            default:
                PassbookActivity passbookActivity3 = activity;
                // Paging back clamps at 0. With pageSize 20, offset 15 goes to 0 and offset 45
                // goes to 25.
                passbookActivity3.offset = passbookActivity3.offset <= passbookActivity3.pageSize ? 0 : passbookActivity3.offset - passbookActivity3.pageSize;
                passbookActivity3.loadPassbook();
                break;
        }
    }
}
