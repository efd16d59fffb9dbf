/*
 * Maps a menu mode to the activity it launches and starts that activity from the owning
 * HomeFragment, using the fragment's host activity as the Intent context. Modes 0 to 4 each name
 * one screen, and every other value opens the bank changes history screen. That includes the 5
 * that HomeFragment passes for the history card. The fragment is expected to be attached when the
 * click arrives, because getActivity supplies the context.
 */
package app.point.handlers;

import android.content.Intent;
import android.view.View;

import com.milavia.funmatka.point.AddPointActivity;
import com.milavia.funmatka.point.AddbankDetailsActivity;
import com.milavia.funmatka.point.BankChangesHistoryActiviy;
import com.milavia.funmatka.point.FundDepositHistory;
import com.milavia.funmatka.point.FundWithdrawHistory;
import com.milavia.funmatka.point.WithdrawPointActivity;

public final class HomeMenuClickListener implements View.OnClickListener {
    public final int mode;
    public final HomeFragment fragment;

    public HomeMenuClickListener(HomeFragment homeFragment, int mode) {
        this.mode = mode;
        this.fragment = homeFragment;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                fragment.startActivity(new Intent(fragment.getActivity(), AddPointActivity.class));
                break;
            case 1:
                fragment.startActivity(new Intent(fragment.getActivity(), WithdrawPointActivity.class));
                break;
            case 2:
                fragment.startActivity(new Intent(fragment.getActivity(), AddbankDetailsActivity.class));
                break;
            case 3:
                fragment.startActivity(new Intent(fragment.getActivity(), FundDepositHistory.class));
                break;
            case 4:
                fragment.startActivity(new Intent(fragment.getActivity(), FundWithdrawHistory.class));
                break;
            // A mode outside 0 to 5 is not rejected; it also lands here.
            default:
                fragment.startActivity(new Intent(fragment.getActivity(), BankChangesHistoryActiviy.class));
                break;
        }
    }
}
