/*
 * Main jackpot screen: a two-column grid of games backed by a ContextHolder adapter over
 * gameItems, plus a history layout, a back card and a notification switch. onCreate wires the
 * views and calls loadGames for the active-games request. It then sends an app-details request
 * handled by PaymentCallback. Both requests are signed the same way, from a timestamp and the
 * serialized parameters. A swipe refresh goes to RefreshHandler, the switch starts from the
 * jackpot_notification preference, and onPause cancels pendingCall once it has been sent.
 */
package com.milavia.funmatka.kingjackpot;

import app.api.ApiClient;

import app.bidlist.ContextHolder;
import app.bidlist.NotificationToggleListener;

import app.callback.MultiCallback;
import app.callback.PaymentCallback;

import app.refresh.RefreshHandler;

import time.TimeUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import prefs.PrefUtils;

import com.milavia.funmatka.R;
import com.milavia.funmatka.utils.BaseActivity;
import com.milavia.funmatka.utils.SignatureUtils;

import java.util.ArrayList;

import app.ui.NetworkUtils;

import com.google.gson.JsonObject;

import retrofit2.Call;

import app.jackpot.GameClickListener;

public class KingJackpotActivity extends BaseActivity {

    /**
     * Only read in onPause; while it is null nothing is cancelled.
     */
    public Call<JsonObject> pendingCall;

    public RecyclerView gameGrid;
    public Switch notificationSwitch;
    public SwipeRefreshLayout refreshLayout;
    public ContextHolder gameAdapter;
    public LinearLayout historyLayout;
    public TextView titleText;
    public CardView resultCard;

    public final ArrayList gameItems = new ArrayList<>();

    public KingJackpotActivity() {

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KingJackpotActivity.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_kingjackpot);
        gameGrid = findViewById(R.id.game_grid);
        refreshLayout = findViewById(R.id.swipe_refresh_layout);
        historyLayout = findViewById(R.id.history_layout);
        titleText = findViewById(R.id.title_text);
        resultCard = findViewById(R.id.back_card);
        notificationSwitch = findViewById(R.id.notification_switch);
        gameGrid.setLayoutManager(new GridLayoutManager(this, 2));
        // The adapter's inflater, items and context are set before it is attached to the grid, and
        // gameItems is the list it holds.
        ContextHolder contextHolder = new ContextHolder(6);
        contextHolder.inflater = LayoutInflater.from(this);
        contextHolder.items = gameItems;
        contextHolder.context = this;
        this.gameAdapter = contextHolder;
        gameGrid.setAdapter(contextHolder);
        // loadGames calls setRefreshing on refreshLayout, so it must run after refreshLayout is
        // assigned above.
        loadGames();


        // This is separate from the MultiCallback in loadGames; each request gets its own.
        MultiCallback multiCallback = new MultiCallback(10);

        multiCallback.showLoadingDialog(this);

        JsonObject params = NetworkUtils.createParams("env_type", "Prod");
        // Reads MATKAFUN directly, while loadGames goes through PrefUtils.getPrefs. Both default
        // to an empty string.
        params.addProperty("app_key", getSharedPreferences("MATKAFUN", MODE_PRIVATE).getString("appKey", ""));
        params.addProperty("unique_token", getSharedPreferences("MATKAFUN", MODE_PRIVATE).getString("uniqueToken", ""));
        String body = params.toString();
        String timestamp = TimeUtils.timestamp(1000L);
        String signature = SignatureUtils.sign(timestamp, body);
        Call<JsonObject> call = ApiClient.getInstance(this).service.getAppDetails(timestamp, signature, params);
        call.enqueue(new PaymentCallback(this, 16, multiCallback));



        historyLayout.setOnClickListener(new GameClickListener(this, 0));


        refreshLayout.setOnRefreshListener(new RefreshHandler(16, this));


        resultCard.setOnClickListener(new GameClickListener(this, 1));

        // Only the stored values 0 and 1 are handled; any other value leaves the switch as the
        // layout defines it.
        if (getSharedPreferences("MATKAFUN", MODE_PRIVATE).getInt("jackpot_notification", 0) == 0) {
            notificationSwitch.setChecked(false);
        } else if (getSharedPreferences("MATKAFUN", MODE_PRIVATE).getInt("jackpot_notification", 0) == 1) {
            notificationSwitch.setChecked(true);
        }

        // The listener is attached after the initial setChecked, so restoring the saved state does
        // not trigger it.
        notificationSwitch.setOnCheckedChangeListener(new NotificationToggleListener(this, 1));
    }

    public final void loadGames() {
        MultiCallback multiCallback = new MultiCallback(10);

        // Clears the swipe indicator at the start of every load.
        refreshLayout.setRefreshing(false);
        multiCallback.showLoadingDialog(this);

        JsonObject params = new JsonObject();
        params.addProperty("env_type", "Prod");
        params.addProperty("app_key", PrefUtils.getPrefs(this).getString("appKey", ""));
        params.addProperty("unique_token", PrefUtils.getPrefs(this).getString("uniqueToken", ""));
        String body = params.toString();
        String timestamp = TimeUtils.timestamp(1000L);
        String signature = SignatureUtils.sign(timestamp, body);

        Call<JsonObject> call = ApiClient.getInstance(this).service
        .getActiveGames(timestamp, signature, params);
        // The MultiCallback built with this activity and 16 handles the response. The one created
        // above only shows the dialog and is passed in.
        call.enqueue(new MultiCallback(this, 16, multiCallback));
    }

    @Override
    public final void onPause() {
        super.onPause();
        // isExecuted is true once enqueue or execute has been called, so a call that was built but
        // never sent is left alone.
        if (this.pendingCall != null && this.pendingCall.isExecuted()) {
            this.pendingCall.cancel();
        }
    }
}
