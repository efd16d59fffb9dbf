/*
 * Lists the user's fund deposits. onCreate confirms that each required view exists in a freshly
 * inflated layout and builds a DepositBinding from the back card, title and list. It then attaches
 * a ContextHolder adapter built with code 8 over this activity's items list. Every onStart shows a
 * loading dialog and sends a signed deposit history request. ResponseHandler receives the response
 * together with that dialog's MultiCallback. onPause cancels historyCall only if it holds an
 * executed call.
 */
package com.milavia.funmatka.point;

import app.bidlist.ContextHolder;
import app.bidlist.ScreenClickListener;

import app.callback.MultiCallback;
import app.callback.ResponseHandler;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import prefs.PrefUtils;

import com.milavia.funmatka.R;
import com.milavia.funmatka.utils.BaseActivity;

import java.util.ArrayList;


import app.ui.NetworkUtils;

import com.google.gson.JsonObject;

import retrofit2.Call;

import app.binding.DepositBinding;

import time.TimeUtils;

import app.api.ApiClient;

import com.milavia.funmatka.utils.SignatureUtils;

public class FundDepositHistory extends BaseActivity {
    public DepositBinding binding;
    /**
     * The adapter keeps this same list object, so items added here are the ones it binds.
     */
    public final ArrayList items = new ArrayList<>();
    public ContextHolder adapter;
    public Call historyCall;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_fund_deposit_history);

        // Inflated without a parent so each view can be checked before this root replaces the
        // content view set just above.
        View inflatedView = getLayoutInflater().inflate(R.layout.activity_fund_deposit_history, null, false);
        // viewId always holds the id about to be looked up, so the exception below names the first
        // missing view. For example, it names history_title when the title is absent.
        int viewId = R.id.history_back;
        CardView backButton = inflatedView.findViewById(R.id.history_back);
        if (backButton != null) {
            viewId = R.id.history_back_frame;
            // findViewById's result is cast to the declared type, so history_back_frame must be an
            // ImageView and history_content a RelativeLayout, or a ClassCastException is thrown.
            ImageView imgTitle = inflatedView.findViewById(R.id.history_back_frame);
            if (imgTitle != null) {
                viewId = R.id.history_card;
                LinearLayout linearCard = inflatedView.findViewById(R.id.history_card);
                if (linearCard != null) {
                    viewId = R.id.history_content;
                    RelativeLayout mainLayout = inflatedView.findViewById(R.id.history_content);
                    if (mainLayout != null) {
                        viewId = R.id.history_title;
                        TextView titleText = inflatedView.findViewById(R.id.history_title);
                        if (titleText != null) {
                            viewId = R.id.history_list;
                            RecyclerView recyclerView = inflatedView.findViewById(R.id.history_list);
                            if (recyclerView != null) {
                                viewId = R.id.history_toolbar;
                                RelativeLayout headerLayout = inflatedView.findViewById(R.id.history_toolbar);
                                if (headerLayout != null) {
                                    // The inflated root must be a ConstraintLayout, or this cast
                                    // throws.
                                    ConstraintLayout rootLayout = (ConstraintLayout) inflatedView;
                                    // Only backButton, titleText and recyclerView go into the
                                    // binding; the other views found are presence checks only.
                                    this.binding = new DepositBinding(rootLayout, backButton, titleText, recyclerView);
                                    setContentView(rootLayout);

                                    // Set the title as selected
                                    ((TextView) this.binding.titleView).setSelected(true);

                                    // Set up the RecyclerView
                                    ((RecyclerView) this.binding.listView).setLayoutManager(new LinearLayoutManager(this));
                                    // The adapter's inflater, items and context are all set before
                                    // it is attached to the list.
                                    ContextHolder adapterHolder = new ContextHolder(8);
                                    adapterHolder.inflater = LayoutInflater.from(this);
                                    adapterHolder.items = items;
                                    adapterHolder.context = this;
                                    this.adapter = adapterHolder;
                                    ((RecyclerView) this.binding.listView).setAdapter(this.adapter);

                                    // Set the click listener for back button
                                    ((CardView) this.binding.backView).setOnClickListener(new ScreenClickListener(27, this));
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the seven lookups returns null; the resource name comes from
        // the id viewId holds at that point.
        throw new NullPointerException("Missing required view with ID: " + inflatedView.getResources().getResourceName(viewId));
    }

    @Override
    public final void onStart() {
        // Requests the deposit history on every start, so returning to the screen sends it again.
        // The signature is computed over the serialized body with a fresh timestamp.
        super.onStart();
        MultiCallback multiCallback = new MultiCallback(10);
        multiCallback.showLoadingDialog(this);

        JsonObject requestParams = NetworkUtils.createParams("env_type", "Prod");
        requestParams.addProperty("app_key", PrefUtils.getPrefs(this).getString("appKey", ""));
        requestParams.addProperty("unique_token", PrefUtils.getPrefs(this).getString("uniqueToken", ""));

        String requestBody = requestParams.toString();
        String timestamp = TimeUtils.timestamp(1000L);
        String signature = SignatureUtils.sign(timestamp, requestBody);

        ApiClient.getInstance(this).service.fetchDepositHistory(timestamp, signature, requestParams).enqueue(new ResponseHandler(this, 20, multiCallback));
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Cancelled only when historyCall is non-null and isExecuted reports true.
        Call currentCall = this.historyCall;
        if (currentCall != null && currentCall.isExecuted()) {
            this.historyCall.cancel();
        }
    }
}
