/*
 * Shows the user's fund withdrawal history as a full-screen list. onCreate inflates the layout,
 * checks that every required view exists, and attaches a RecyclerView adapter that shares the
 * history list. Each onStart sends a signed request for the history. onPause cancels the stored
 * call if one has been executed.
 */
package com.milavia.funmatka.point;

import app.bidlist.ContextHolder;
import app.bidlist.ScreenClickListener;

import app.callback.ResponseDispatcher;
import app.callback.MultiCallback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milavia.funmatka.R;
import com.milavia.funmatka.utils.BaseActivity;
import com.milavia.funmatka.utils.SignatureUtils;

import java.util.ArrayList;

import app.ui.NetworkUtils;

import com.google.gson.JsonObject;

import retrofit2.Call;

import app.binding.HistoryBinding;

import prefs.PrefUtils;

import time.TimeUtils;


import app.api.ApiClient;

public class FundWithdrawHistory extends BaseActivity {

    /**
     * Set only when every required view is found, so the rest of onCreate can use its views
     * without null checks.
     */
    public HistoryBinding binding;
    public ContextHolder adapter;
    /**
     * The adapter receives this exact list instance, so entries must be added to or removed from
     * it, never replaced with a new list, or the adapter would keep showing the old one.
     */
    public final ArrayList history = new ArrayList<>();
    public Call call;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Fullscreen flags hide the status bar for this window before any content is set.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_fund_withdraw_history);

        View root = getLayoutInflater().inflate(R.layout.activity_fund_withdraw_history, null, false);
        // Each required view is checked in turn; the id of the first missing one is reported
        int missingId = R.id.history_back;
        ImageView backButton = root.findViewById(R.id.history_back);
        // missingId is moved forward before each lookup, so it names the view whose lookup failed;
        // for example, if history_card is absent the exception reports history_card even though
        // the two views before it were found.
        if (backButton != null) {
            missingId = R.id.history_back_frame;
            if (root.findViewById(R.id.history_back_frame) != null) {
                missingId = R.id.history_card;
                if (root.findViewById(R.id.history_card) != null) {
                    missingId = R.id.history_content;
                    if (root.findViewById(R.id.history_content) != null) {
                        missingId = R.id.history_title;
                        TextView titleView = root.findViewById(R.id.history_title);
                        if (titleView != null) {
                            missingId = R.id.history_list;
                            RecyclerView recyclerView = root.findViewById(R.id.history_list);
                            if (recyclerView != null) {
                                missingId = R.id.history_toolbar;
                                if (root.findViewById(R.id.history_toolbar) != null) {
                                    // The cast requires the root of this layout to be a
                                    // ConstraintLayout; any other root type throws
                                    // ClassCastException here.
                                    ConstraintLayout layout = (ConstraintLayout) root;
                                    binding = new HistoryBinding(layout, backButton, titleView, recyclerView);
                                    setContentView(layout);
                                    // A selected TextView is allowed to run marquee scrolling when
                                    // its layout sets marquee ellipsizing.
                                    binding.titleView.setSelected(true);
                                    binding.recyclerView.setLayoutManager(new LinearLayoutManager(FundWithdrawHistory.this));
                                    // The adapter gets its inflater, the shared history list and
                                    // this activity as context before it is attached to the list
                                    // view.
                                    adapter = new ContextHolder(9);
                                    adapter.inflater = LayoutInflater.from(this);
                                    adapter.items = history;
                                    adapter.context = this;
                                    binding.recyclerView.setAdapter(adapter);
                                    binding.backButton.setOnClickListener(new ScreenClickListener(28, this));
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the id into its
        // package:type/entry name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onStart() {
        // Runs on every start, so returning to this screen from another one fetches the history
        // again.
        super.onStart();
        MultiCallback multiCallback = new MultiCallback(10);
        // The loading dialog is shown on this callback, and the same instance is handed to the
        // dispatcher below.
        multiCallback.showLoadingDialog(FundWithdrawHistory.this);
        JsonObject params = NetworkUtils.createParams("env_type", "Prod");
        params.addProperty("app_key", PrefUtils.getPrefs(this).getString("appKey",""));
        params.addProperty("unique_token", PrefUtils.getPrefs(this).getString("uniqueToken",""));
        // The signature covers this exact serialized string together with the nonce, so params
        // must not change after it is serialized.
        String body = params.toString();
        String nonce = TimeUtils.timestamp(1000);
        String signature = SignatureUtils.sign(nonce, body);
        // enqueue is asynchronous: onStart returns at once, and the response goes to the
        // ResponseDispatcher holding this activity and the callback.
        ApiClient.getInstance(this).service.getFundHistory(nonce, signature, params)
                .enqueue(new ResponseDispatcher(FundWithdrawHistory.this, 20, multiCallback));
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Cancels only when a call is stored and has been executed; a null call does nothing.
        if (call != null && call.isExecuted()) {
            call.cancel();
        }
    }
}
