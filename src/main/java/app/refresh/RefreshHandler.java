package app.refresh;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.milavia.funmatka.kingjackpot.KingJackpotActivity;

/**
 * Pull to refresh on the King Jackpot list (mode 16): reloads the games.
 */
public final class RefreshHandler implements SwipeRefreshLayout.OnRefreshListener {
    public final KingJackpotActivity activity;

    public RefreshHandler(int mode, KingJackpotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadGames();
    }
}
