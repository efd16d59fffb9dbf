/*
 * Lists past bank-detail changes. onCreate builds a view binding by hand, checks that every
 * required view exists, and attaches a ContextHolder adapter that reads this activity's items
 * list. Each onStart shows a loading dialog and sends a signed history request. PaymentCallback
 * receives the response together with that dialog's MultiCallback. onPause cancels historyCall
 * when it holds a call that has been executed.
 */
package com.milavia.funmatka.point;

import app.bidlist.ContextHolder;
import app.bidlist.ScreenClickListener;

import app.callback.MultiCallback;
import app.callback.PaymentCallback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milavia.funmatka.R;
import com.milavia.funmatka.utils.BaseActivity;

import java.util.ArrayList;

import app.ui.NetworkUtils;

import com.google.gson.JsonObject;

import retrofit2.Call;

import app.binding.HistoryBinding;

import time.TimeUtils;

import app.api.ApiClient;

import prefs.PrefUtils;

import com.milavia.funmatka.utils.SignatureUtils;

public class BankChangesHistoryActiviy extends BaseActivity {
    public HistoryBinding binding;
    /**
     * Handed to the adapter by reference, so the adapter and the activity share this one list.
     */
    public final ArrayList items = new ArrayList<>();
    public ContextHolder adapter;
    public Call historyCall;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_bank_changes_history);

        // A second copy of the layout is inflated with no parent. It can then be checked view by
        // view and set as the content in place of the copy set above.
        View view = getLayoutInflater().inflate(R.layout.activity_bank_changes_history, null, false);
        // Each required view of the layout must be present, otherwise the id of the missing one is reported
        int viewId = R.id.history_back;
        ImageView backButton = view.findViewById(R.id.history_back);
        if (backButton != null) {
            viewId = R.id.history_back_frame;
            if (view.findViewById(R.id.history_back_frame) != null) {
                viewId = R.id.history_card;
                if (view.findViewById(R.id.history_card) != null) {
                    viewId = R.id.history_content;
                    if (view.findViewById(R.id.history_content) != null) {
                        viewId = R.id.history_title;
                        TextView titleText = view.findViewById(R.id.history_title);
                        if (titleText != null) {
                            viewId = R.id.history_list;
                            RecyclerView recyclerView = view.findViewById(R.id.history_list);
                            if (recyclerView != null) {
                                viewId = R.id.history_toolbar;
                                RelativeLayout relativeLayout = view.findViewById(R.id.history_toolbar);
                                if (relativeLayout != null) {
                                    // The layout's root must be a ConstraintLayout, or this cast
                                    // throws.
                                    ConstraintLayout rootLayout = (ConstraintLayout) view;
                                    // Only the back view, title and list are kept in the binding;
                                    // the other looked-up views serve as presence checks only.
                                    this.binding = new HistoryBinding(rootLayout, backButton, titleText, recyclerView);
                                    setContentView(rootLayout);
                                    this.binding.titleView.setSelected(true);
                                    this.binding.listView.setLayoutManager(new LinearLayoutManager(this));
                                    // The adapter's fields are set after construction, and it is
                                    // handed to the RecyclerView only once all three are assigned.
                                    ContextHolder contextHolder = new ContextHolder(7);
                                    contextHolder.inflater = LayoutInflater.from(this);
                                    contextHolder.items = items;
                                    contextHolder.context = this;
                                    this.adapter = contextHolder;
                                    this.binding.listView.setAdapter(contextHolder);
                                    this.binding.backView.setOnClickListener(new ScreenClickListener(26, this));
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name of the id held in viewId.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }

    @Override
    public final void onStart() {
        // Runs on every start, not only on first creation, so the history is requested again
        // whenever the screen comes back into view.
        super.onStart();
        MultiCallback multiCallback = new MultiCallback(10);
        multiCallback.showLoadingDialog(this);
        JsonObject requestParams = NetworkUtils.createParams("env_type", "Prod");
        requestParams.addProperty("app_key", PrefUtils.getPrefs(this).getString("appKey", ""));
        requestParams.addProperty("unique_token", PrefUtils.getPrefs(this).getString("uniqueToken", ""));
        String body = requestParams.toString();
        String timestamp = TimeUtils.timestamp(1000L);
        String signature = SignatureUtils.sign(timestamp, body);

        ApiClient.getInstance(this).service.fetchBankChangeHistory(timestamp, signature, requestParams).enqueue(new PaymentCallback(this, 19, multiCallback));
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Read into a local once; cancel is called only for a call that is non-null and has
        // already been executed.
        Call call = this.historyCall;
        if (call != null && call.isExecuted()) {
            this.historyCall.cancel();
        }
    }
}
