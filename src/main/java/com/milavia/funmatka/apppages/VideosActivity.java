/*
 * Lists videos for the language name passed as the "langname" extra. onCreate builds a
 * ContextHolder adapter over the shared list and wires the back button. onStart then shows a
 * loading dialog and enqueues a signed videos request, handing that same dialog to PaymentCallback
 * with code 14. Because onStart runs each time the activity becomes visible, coming back to this
 * screen repeats the request and shows a fresh dialog.
 */
package com.milavia.funmatka.apppages;

import app.bidlist.ContextHolder;
import app.bidlist.ScreenClickListener;

import app.callback.MultiCallback;
import app.callback.PaymentCallback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import prefs.PrefUtils;

import com.milavia.funmatka.R;
import com.milavia.funmatka.utils.BaseActivity;
import com.milavia.funmatka.utils.SignatureUtils;

import java.util.ArrayList;

import com.google.gson.JsonObject;

import app.ui.NetworkUtils;

import app.api.ApiClient;

import time.TimeUtils;

public class VideosActivity extends BaseActivity {
    public ContextHolder adapter;
    public RecyclerView videolist;
    public CardView backbtn;
    /**
     * Handed to the adapter by reference, so whatever fills this list is what the RecyclerView
     * shows.
     */
    public final ArrayList list = new ArrayList<>();
    public TextView langname;
    public String mlangname;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_videos);
        backbtn = findViewById(R.id.backbtn);
        langname = findViewById(R.id.langname);
        videolist = findViewById(R.id.videolist);
        langname.setSelected(true);
        // Read once here and sent as the "langname" parameter by every onStart request; a missing
        // extra leaves it null.
        mlangname = this.getIntent().getStringExtra("langname");

        backbtn.setOnClickListener(new ScreenClickListener(18,this));

        videolist.setLayoutManager(new LinearLayoutManager(this));
        ContextHolder videoAdapter = new ContextHolder(4);
        videoAdapter.inflater = LayoutInflater.from(this);
        videoAdapter.items = list;
        videoAdapter.activity = this;
        adapter = videoAdapter;
        videolist.setAdapter(videoAdapter);
    }

    @Override
    public final void onStart() {
        super.onStart();
        MultiCallback dialog = new MultiCallback(10);

        dialog.showLoadingDialog(this);
        JsonObject params = NetworkUtils.createParams("env_type", "Prod");
        params.addProperty("app_key", PrefUtils.getPrefs(this).getString("appKey", ""));
        params.addProperty("unique_token", PrefUtils.getPrefs(this).getString("uniqueToken", ""));
        params.addProperty("langname", mlangname);

        // params must be complete before this string is taken, since the signature is computed
        // from it together with the timestamp.
        String requestData = params.toString();
        String timestamp = TimeUtils.timestamp(1000L);
        String signature = SignatureUtils.sign(timestamp, requestData);

        ApiClient.getInstance(this).service.videos(timestamp, signature, params).enqueue(new PaymentCallback(this, 14, dialog));
    }
}
