/*
 * Lists the notices. onCreate makes the screen full-screen, sets up the back button and binds a
 * GameAdapter to the notices list. It then shows a loading dialog and enqueues a signed notices
 * request, which ResponseDispatcher handles with that loader. onPause cancels the request held in
 * call, when one is set and has started.
 */
package com.milavia.funmatka;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.bidlist.GameAdapter;
import app.bidlist.ScreenClickListener;
import app.callback.MultiCallback;
import app.callback.ResponseDispatcher;

import com.milavia.funmatka.utils.BaseActivity;
import com.milavia.funmatka.utils.SignatureUtils;

import java.util.ArrayList;

import app.ui.NetworkUtils;
import prefs.PrefUtils;
import com.google.gson.JsonObject;
import retrofit2.Call;
import time.TimeUtils;

/**
 * The notice board: loads the notices (ResponseDispatcher 13) into a title-and-message list.
 */
public class NotificationActivity extends BaseActivity {
    public Call call;
    /**
     * Given to the adapter by reference, so the adapter reads this very list rather than a copy.
     */
    public final ArrayList notices = new ArrayList<>();
    public GameAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_notification);
        findViewById(R.id.backbtn).setOnClickListener(new ScreenClickListener(10, this));
        RecyclerView list = findViewById(R.id.notice_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GameAdapter(2);
        adapter.inflater = LayoutInflater.from(this);
        adapter.items = notices;
        list.setAdapter(adapter);

        MultiCallback loader = new MultiCallback(10);
        loader.showLoadingDialog(this);
        // The body holds the environment plus the saved app key and unique token. It is signed as
        // text, so nothing may be added to params once the signature is made.
        JsonObject params = NetworkUtils.createParams("env_type", "Prod");
        params.addProperty("app_key", PrefUtils.get(this, "appKey"));
        params.addProperty("unique_token", PrefUtils.get(this, "uniqueToken"));
        String timestamp = TimeUtils.timestamp(1000L);
        String signature = SignatureUtils.sign(timestamp, params.toString());
        ApiClient.getInstance(this).service.notices(timestamp, signature, params).enqueue(new ResponseDispatcher(this, 13, loader));
    }

    @Override
    public final void onPause() {
        super.onPause();
        // A null call means there is nothing to stop, and isExecuted limits the cancel to a call
        // that was already enqueued or run.
        if (call != null && call.isExecuted()) {
            call.cancel();
        }
    }
}
