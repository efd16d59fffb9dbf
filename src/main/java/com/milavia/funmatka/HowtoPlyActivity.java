/*
 * Shows a list of video languages. onCreate sets up the back button and a RecyclerView whose
 * adapter shares this activity's items list. It then shows a loading dialog and sends a signed
 * languages request, whose answer goes to ResponseHandler together with that loader.
 */
package com.milavia.funmatka;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.bidlist.ContextHolder;
import app.bidlist.ScreenClickListener;
import app.callback.MultiCallback;
import app.callback.ResponseHandler;

import com.milavia.funmatka.utils.BaseActivity;
import com.milavia.funmatka.utils.SignatureUtils;

import java.util.ArrayList;

import app.ui.NetworkUtils;
import prefs.PrefUtils;
import com.google.gson.JsonObject;
import time.TimeUtils;

/**
 * How to play: the languages the videos come in (ResponseHandler 13); a language opens its videos.
 */
public class HowtoPlyActivity extends BaseActivity {
    /**
     * Raw list handed to the adapter by reference, not copied, so the adapter and this activity
     * always see the same rows.
     */
    public final ArrayList items = new ArrayList<>();
    public ContextHolder adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_howto_play);
        findViewById(R.id.backbtn).setOnClickListener(new ScreenClickListener(9, this));
        RecyclerView list = findViewById(R.id.language_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ContextHolder(3);
        adapter.inflater = LayoutInflater.from(this);
        adapter.items = items;
        adapter.context = this;
        list.setAdapter(adapter);

        // The dialog is shown before the request is sent, and this same loader object is passed to
        // ResponseHandler when the request is enqueued.
        MultiCallback loader = new MultiCallback(10);
        loader.showLoadingDialog(this);
        JsonObject params = NetworkUtils.createParams("env_type", "Prod");
        params.addProperty("app_key", PrefUtils.get(this, "appKey"));
        params.addProperty("unique_token", PrefUtils.get(this, "uniqueToken"));
        String timestamp = TimeUtils.timestamp(1000L);
        // The signature covers the timestamp and params.toString() as they stand here, so every
        // field must be added to params before this line; the same timestamp and signature travel
        // with the request.
        String signature = SignatureUtils.sign(timestamp, params.toString());
        ApiClient.getInstance(this).service.languages(timestamp, signature, params).enqueue(new ResponseHandler(this, 13, loader));
    }
}
