/*
 * Lists star line markets and shows their chart. onCreate wires a ContextHolder adapter to the
 * shared items list, calls loadData for the market list, and then sends a second signed request
 * for the star line chart. Each request serializes a JSON body of env_type, app_key and
 * unique_token, signs it with a fresh timestamp, and enqueues it with a callback that gets this
 * activity, code 1 and a loading callback. The notification switch is set from a stored preference
 * before its toggle listener is attached.
 */
package com.milavia.funmatka.starline;

import app.bidlist.ContextHolder;
import app.bidlist.StarLineClickListener;

import app.callback.ResponseDispatcher;
import app.callback.MultiCallback;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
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

import app.api.ApiClient;

import time.TimeUtils;

import app.bidlist.NotificationToggleListener;

import refresh.SwipeRefreshListener;

public class StarLineActivity extends BaseActivity {
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public ContextHolder adapter;
    public final ArrayList items = new ArrayList<>();
    public Call pendingCall;
    public LinearLayout resultsLayout;
    public TextView singleDigitRateText, doublePanaRateText, singlePanaRateText, triplePanaRateText;
    public CardView filterCard;
    public Switch notificationSwitch;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_star_line);
        this.recyclerView = findViewById(R.id.starline_list);
        this.swipeRefreshLayout = findViewById(R.id.swipetorefresh);
        resultsLayout = findViewById(R.id.starline_results);
        notificationSwitch = findViewById(R.id.notification_switch);
        filterCard = findViewById(R.id.show_filter);
        singleDigitRateText = findViewById(R.id.starline_rate_single_digit);
        doublePanaRateText = findViewById(R.id.header_min_max);
        singlePanaRateText = findViewById(R.id.header_open_close);
        triplePanaRateText = findViewById(R.id.starline_rate_triple_pana);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built with type code 1, and its inflater, item list and context are
        // assigned by hand. holder.items refers to this activity's own list instance, not a copy.
        ContextHolder holder = new ContextHolder(1);
        holder.inflater = LayoutInflater.from(this);
        holder.items = this.items;
        holder.context = this;
        this.adapter = holder;
        this.recyclerView.setAdapter(holder);
        loadData();

        MultiCallback callback = new MultiCallback(10);
        callback.showLoadingDialog(this);
        JsonObject params = NetworkUtils.createParams("env_type", "Prod");
        params.addProperty("app_key", PrefUtils.getPrefs(this).getString("appKey", ""));
        params.addProperty("unique_token", PrefUtils.getPrefs(this).getString("uniqueToken", ""));
        String strParam = params.toString();
        String timestamp = TimeUtils.timestamp(1000L);
        String signature = SignatureUtils.sign(timestamp, strParam);
        Call call = ApiClient.getInstance(this).service.getStarlineChart(timestamp, signature, params);
        // Unlike loadData, this chart response is handled by a MultiCallback built with this
        // activity rather than by a ResponseDispatcher.
        call.enqueue(new MultiCallback(this, 1, callback));


        resultsLayout.setOnClickListener(new StarLineClickListener(this, 0));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshListener(1, this));
        filterCard.setOnClickListener(new StarLineClickListener(this, 1));

        // A stored value of 0 turns the switch off and 1 turns it on; any other value leaves the
        // switch as the layout set it. Each branch reads the value from the private preferences
        // file.
        if (this.getSharedPreferences(
                "MATKAFUN",
                Context.MODE_PRIVATE
        ).getInt("starline_notification", 0) == 0) {
            notificationSwitch.setChecked(false);
        } else if (this.getSharedPreferences(
                "MATKAFUN",
                Context.MODE_PRIVATE
        ).getInt("starline_notification", 0) == 1) {
            notificationSwitch.setChecked(true);
        }

        // This listener is attached only after setChecked above, so restoring the saved state does
        // not fire NotificationToggleListener.
        notificationSwitch.setOnCheckedChangeListener(new NotificationToggleListener(this, 0));
    }

    public final void loadData() {
        MultiCallback callback = new MultiCallback(10);
        // Any running swipe-refresh spinner is stopped before the loading dialog is shown, so the
        // two indicators do not appear together.
        swipeRefreshLayout.setRefreshing(false);
        callback.showLoadingDialog(this);
        JsonObject params = new JsonObject();
        params.addProperty("env_type", "Prod");
        params.addProperty("app_key", PrefUtils.getPrefs(this).getString("appKey", ""));
        params.addProperty("unique_token", PrefUtils.getPrefs(this).getString("uniqueToken", ""));
        String strParam = params.toString();
        String timestamp = TimeUtils.timestamp(1000L);
        String signature = SignatureUtils.sign(timestamp, strParam);
        Call call = ApiClient.getInstance(this).service.getStarlineList(timestamp, signature, params);
        call.enqueue(new ResponseDispatcher(this, 1, callback));
    }

    @Override
    public final void onPause() {
        super.onPause();
        // A call is cancelled only when one is stored and has already been executed; with no
        // stored call, pausing does nothing extra.
        if (this.pendingCall != null && this.pendingCall.isExecuted()) {
            this.pendingCall.cancel();
        }
    }
}
