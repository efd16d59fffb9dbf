package refresh;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.milavia.funmatka.starline.StarLineActivity;

/**
 * Pull to refresh on the Starline list (mode 1): reloads the list.
 */
public final class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final StarLineActivity activity;

    public SwipeRefreshListener(int mode, StarLineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadData();
    }
}
