/*
 * Runs a support-ticket chat screen for the id passed as the "ticketId" extra. onCreate wires the
 * views, enqueues one signed ticketMessages request answered through ChatCallback, and binds a
 * GameAdapter that reads the shared mList. onResume schedules a DispatchTask 15 seconds out on the
 * handler, and onPause removes it, so a pending task is cancelled if the screen pauses first. Back
 * and send go through ChatClickListener with codes 0 and 1.
 */
package com.milavia.funmatka.apppages;

import app.bidlist.GameAdapter;

import tasks.DispatchTask;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import prefs.PrefUtils;

import com.milavia.funmatka.R;
import com.milavia.funmatka.utils.BaseActivity;
import com.milavia.funmatka.utils.SignatureUtils;

import java.util.ArrayList;

import com.google.gson.JsonObject;

import pages.ChatCallback;
import pages.ChatClickListener;
import pages.MessageTextWatcher;

import app.ui.NetworkUtils;

import app.api.ApiClient;

import time.TimeUtils;

public class ChatActivity extends BaseActivity {
    public ImageView backButton, sendBtn;
    public RecyclerView messageList;
    public EditText messageInput;
    public GameAdapter adapter;
    /**
     * The adapter gets this same list instance rather than a copy, so whatever is put into mList
     * is what it displays.
     */
    public final ArrayList mList = new ArrayList<>();
    public final Handler handler = new Handler();
    public DispatchTask refreshTask;
    public final int POLL_INTERVAL_MS = 15000;
    public String ticketId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.chat_layout);

        backButton = findViewById(R.id.backbtn);
        messageList = findViewById(R.id.msgLsit);
        sendBtn = findViewById(R.id.sendbtn);
        messageInput = findViewById(R.id.messageedittext);

        ticketId = getIntent().getStringExtra("ticketId");

        backButton.setOnClickListener(new ChatClickListener(this, 0));

        // The request is only enqueued here, and its reply is delivered later on the main thread,
        // so it cannot run before onCreate has set the adapter.
        loadMessages();

        GameAdapter chatAdapter = new GameAdapter(1);
        chatAdapter.inflater = LayoutInflater.from(this);
        chatAdapter.items = mList;
        adapter = chatAdapter;
        messageList.setLayoutManager(new LinearLayoutManager(this));
        messageList.setAdapter(adapter);

        messageInput.addTextChangedListener(new MessageTextWatcher());

        sendBtn.setOnClickListener(new ChatClickListener(this, 1));
    }


    public final void loadMessages() {
        JsonObject params = NetworkUtils.createParams("env_type", "Prod");
        params.addProperty("app_key", PrefUtils.getPrefs(this).getString("appKey", ""));
        params.addProperty("unique_token", PrefUtils.getPrefs(this).getString("uniqueToken", ""));
        params.addProperty("ticket_id", ticketId);

        // The signature covers the timestamp and this exact JSON text, so every property must be
        // added to params before this point.
        String requestData = params.toString();
        String timestamp = TimeUtils.timestamp(1000L);
        String signature = SignatureUtils.sign(timestamp, requestData);

        ApiClient.getInstance(this).service.ticketMessages(timestamp, signature, params).enqueue(new ChatCallback(this, 0));

    }

    @Override
    public final void onResume() {
        // The field keeps the task just posted so that onPause can remove that exact Runnable;
        // each resume replaces it with a new one.
        handler.postDelayed(refreshTask = new DispatchTask(26, this), POLL_INTERVAL_MS);
        super.onResume();
    }

    @Override
    public final void onPause() {
        handler.removeCallbacks(refreshTask);
        super.onPause();
    }
}
