/*
 * Shows the user's passbook as a paged, full-screen list. onCreate applies the stored language to
 * the resources, checks and binds the layout views, and attaches an adapter sharing the items
 * list. It also gives four click targets a PassbookClickListener each, told apart by index. Each
 * onStart calls fetchPassbook, which sends a signed request using offset and pageSize, so a page
 * change works by updating the public offset and calling fetchPassbook again. onPause cancels the
 * stored call when one has been executed.
 */
package com.milavia.funmatka.point;

import app.bidlist.ContextHolder;

import app.dialog.EditDialogHolder;

import app.callback.MultiCallback;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import prefs.PrefUtils;

import com.milavia.funmatka.R;
import com.milavia.funmatka.utils.BaseActivity;
import com.milavia.funmatka.utils.SignatureUtils;

import java.util.ArrayList;
import java.util.Locale;


import app.ui.NetworkUtils;

import com.google.gson.JsonObject;

import retrofit2.Call;

import app.point.handlers.PassbookClickListener;

import app.api.ApiClient;

import time.TimeUtils;

public class PassbookActivity extends BaseActivity {

    public EditDialogHolder binding;
    public ContextHolder adapter;
    /**
     * Sent as the start value; 0 asks for the first entries.
     */
    public int offset = 0;
    /**
     * Sent as the end value; it stays 25, so the first request carries start 0 and end 25.
     */
    public final int pageSize = 25;
    public boolean firstLoad = true;
    /**
     * Shared by reference with the adapter; mutate it rather than assigning a new list.
     */
    public final ArrayList items = new ArrayList<>();
    public Call call;

    @Override
    public final void onCreate(Bundle settings) {
        super.onCreate(settings);
        String lang = PrefUtils.getPrefs(this).getString("language","");
        PrefUtils.saveString(this, "language", lang);
        // setDefault changes the process-wide default locale, and updateConfiguration applies the
        // locale to this activity's resources before any layout is inflated, so strings loaded
        // afterward use the stored language.
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        setContentView(R.layout.activity_passbook);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        View root = getLayoutInflater().inflate(R.layout.activity_passbook, null, false);
        // Each required view is checked in turn; the id of the first missing one is reported
        int missingId = R.id.history_back;
        // The walk covers ten views in a fixed order; for example, if passbook_next is absent, the
        // exception names passbook_next even though the six views before it were found.
        CardView backButton = root.findViewById(R.id.history_back);
        if (backButton != null) {
            missingId = R.id.history_back_frame;
            if (root.findViewById(R.id.history_back_frame) != null) {
                missingId = R.id.history_card;
                if (root.findViewById(R.id.history_card) != null) {
                    missingId = R.id.history_content;
                    if (root.findViewById(R.id.history_content) != null) {
                        missingId = R.id.history_list;
                        RecyclerView recyclerView = root.findViewById(R.id.history_list);
                        if (recyclerView != null) {
                            missingId = R.id.passbook_table;
                            if (root.findViewById(R.id.passbook_table) != null) {
                                missingId = R.id.passbook_next;
                                LinearLayout firstOption = root.findViewById(R.id.passbook_next);
                                if (firstOption != null) {
                                    missingId = R.id.passbook_previous;
                                    LinearLayout secondOption = root.findViewById(R.id.passbook_previous);
                                    if (secondOption != null) {
                                        missingId = R.id.passbook_rotate;
                                        RelativeLayout headerLayout = root.findViewById(R.id.passbook_rotate);
                                        if (headerLayout != null) {
                                            missingId = R.id.history_toolbar;
                                            if (root.findViewById(R.id.history_toolbar) != null) {
                                                ConstraintLayout layout = (ConstraintLayout) root;
                                                // The calls that follow cast the binding fields back
                                                // to RecyclerView, CardView, RelativeLayout and
                                                // LinearLayout, so each field must hold the view of
                                                // that type passed here.
                                                binding = new EditDialogHolder(layout, backButton, recyclerView, firstOption, secondOption, headerLayout);
                                                setContentView(layout);
                                                ((RecyclerView) binding.recyclerView).setLayoutManager(new LinearLayoutManager(this));
                                                // The adapter gets an inflater, the shared items
                                                // list and this activity as context before it is
                                                // attached.
                                                adapter = new ContextHolder(10);
                                                adapter.inflater = LayoutInflater.from(this);
                                                adapter.items = items;
                                                adapter.context = this;
                                                ((RecyclerView) binding.recyclerView).setAdapter(adapter);
                                                ((CardView) binding.backButton).setOnClickListener(new PassbookClickListener(this, 0));
                                                ((RelativeLayout) binding.headerLayout).setOnClickListener(new PassbookClickListener(this, 1));
                                                ((LinearLayout) binding.firstOption).setOnClickListener(new PassbookClickListener(this, 2));
                                                ((LinearLayout) binding.secondOption).setOnClickListener(new PassbookClickListener(this, 3));
                                                // By this point each click target has a listener: 0
                                                // is the back card, 1 is the passbook_rotate header,
                                                // 2 is passbook_next and 3 is passbook_previous.
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the id into its full
        // resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Refetches on every start with the current offset, so returning to the screen reloads the
        // same page.
        fetchPassbook();
    }

    public final void fetchPassbook(){
        MultiCallback multiCallback = new MultiCallback(10);
        multiCallback.showLoadingDialog(PassbookActivity.this);
        JsonObject params = NetworkUtils.createParams("env_type", "Prod");
        // Credentials are read straight from the MATKAFUN preferences file, while the language
        // above comes through PrefUtils.getPrefs.
        params.addProperty("app_key", this.getSharedPreferences("MATKAFUN", Context.MODE_PRIVATE).getString("appKey",""));
        params.addProperty("unique_token", this.getSharedPreferences("MATKAFUN", Context.MODE_PRIVATE).getString("uniqueToken",""));
        // The end value is always pageSize, not offset plus pageSize; with offset 25 the request
        // carries start 25 and end 25.
        params.addProperty("start", offset);
        params.addProperty("end", pageSize);
        // The signature covers this exact serialized body and the nonce, so params must not change
        // after this line.
        String body = params.toString();
        String nonce = TimeUtils.timestamp(1000);
        String signature = SignatureUtils.sign(nonce, body);
        // Asynchronous: the response goes to a MultiCallback built with this activity and the
        // callback that shows the loading dialog.
        ApiClient.getInstance(this).service.getPassbook(nonce, signature, params)
                .enqueue(new MultiCallback(PassbookActivity.this, 20, multiCallback));
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Cancels only a stored call that has been executed; a null call is skipped.
        if (call != null && call.isExecuted()) {
            call.cancel();
        }
    }
}
