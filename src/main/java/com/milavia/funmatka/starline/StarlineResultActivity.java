/*
 * Shows star line results for a chosen date. onCreate fills the date text with today's date in
 * dd/MM/yyyy, shows the stored wallet amount and binds a BidListAdapter over the shared items
 * list. onStart reads the date text back and calls loadResults, which converts it to dd-MM-yyyy,
 * sends it as app_date in a signed request and hands the response to PaymentCallback. Taps on the
 * date text or calendar layout go through onClick, and a SearchTextWatcher observes later changes
 * to the date text.
 */
package com.milavia.funmatka.starline;

import app.bidlist.ScreenClickListener;
import app.bidlist.SearchTextWatcher;

import time.TimeUtils;

import app.callback.ResponseDispatcher;
import app.callback.MultiCallback;
import app.callback.PaymentCallback;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import prefs.PrefUtils;

import com.milavia.funmatka.R;
import com.milavia.funmatka.mainproject.BidListAdapter;
import com.milavia.funmatka.utils.BaseActivity;
import com.milavia.funmatka.utils.SignatureUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import app.ui.NetworkUtils;

import com.google.gson.JsonObject;

import app.api.ApiClient;

import retrofit2.Call;

public class StarlineResultActivity extends BaseActivity implements View.OnClickListener {
    public TextView titleText, dateText, walletAmountText;
    public CardView filterCard;
    public RecyclerView recyclerView;
    public BidListAdapter adapter;
    public final ArrayList items = new ArrayList<>();
    /**
     * The two formats differ only in the separator, so a displayed date becomes the request date
     * by swapping slashes for dashes, keeping day, month and year order.
     */
    public final SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd/MM/yyyy");
    public final SimpleDateFormat apiDateFormat = new SimpleDateFormat("dd-MM-yyyy");
    public LinearLayout calendarLayout;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_starline_result);
        this.titleText = findViewById(R.id.screen_title_text);
        this.filterCard = findViewById(R.id.show_filter);
        this.recyclerView = findViewById(R.id.mainlayout);
        this.dateText = findViewById(R.id.submit_button_text);
        calendarLayout = findViewById(R.id.calendar);
        walletAmountText = findViewById(R.id.user_wallet_amt);
        Calendar calendarInstance = Calendar.getInstance();
        Date date = calendarInstance.getTime();
        String tvDate = this.displayDateFormat.format(date);
        dateText.setText(tvDate);
        walletAmountText.setText(PrefUtils.getPrefs(this).getString("wallet_amt", ""));
        this.titleText.setSelected(true);
        this.filterCard.setOnClickListener(new ScreenClickListener(1, this));
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.adapter = new BidListAdapter(this, this.items, "starline", 0);
        this.recyclerView.setAdapter(this.adapter);
        this.dateText.setOnClickListener(this);
        this.calendarLayout.setOnClickListener(this);
        // The watcher is added after the initial setText, so filling in today's date does not
        // trigger it.
        this.dateText.addTextChangedListener(new SearchTextWatcher(this,0));
    }

    public final void loadResults(String date) {
        Date newDate = null;
        String apiDate = "";
        try {
            // If the text cannot be parsed, the stack trace is printed and app_date keeps its
            // initial value; the request is still sent.
            newDate = displayDateFormat.parse(date);
            apiDate = apiDateFormat.format(newDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        MultiCallback callback = new MultiCallback(10);
        callback.showLoadingDialog(this);
        JsonObject params = NetworkUtils.createParams("env_type", "Prod");
        params.addProperty("app_key", PrefUtils.getPrefs(this).getString("appKey", ""));
        params.addProperty("unique_token", PrefUtils.getPrefs(this).getString("uniqueToken", ""));
        params.addProperty("app_date", apiDate);
        String strParam = params.toString();
        String timestamp = TimeUtils.timestamp(1000L);
        String signature = SignatureUtils.sign(timestamp, strParam);
        Call call = ApiClient.getInstance(this).service.getStarlineResults(timestamp, signature, params);
        call.enqueue(new PaymentCallback(this, 1, callback));
    }

    @Override
    public void onClick(View v) {
        if (v == dateText || v == calendarLayout) {
            // A ResponseDispatcher is built with this activity and the date TextView; the instance
            // is not kept here.
            new ResponseDispatcher(this,(TextView) findViewById(R.id.submit_button_text));
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // This runs on every start, so the results are reloaded for whatever date the text shows,
        // including after returning from another screen.
        loadResults(dateText.getText().toString());
    }

}
