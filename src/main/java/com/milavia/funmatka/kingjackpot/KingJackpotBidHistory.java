/*
 * Shows a paged list of the user's jackpot bids. onCreate binds a ContextHolder adapter over
 * historyItems to the list. Only when a connection is reported does it call loadBidHistory, which
 * sends a signed request with start and end taken from startIndex and pageSize and hands the
 * response to a ResponseHandler. The from-date, back, filter and to-date views each get a
 * HistoryClickListener with their own index 0 to 3. These listeners are attached whether or not
 * the request was sent.
 */
package com.milavia.funmatka.kingjackpot;

import app.api.ApiClient;

import app.bidlist.ContextHolder;

import app.callback.MultiCallback;
import app.callback.ResponseHandler;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import time.TimeUtils;

import com.milavia.funmatka.R;
import com.milavia.funmatka.utils.BaseActivity;
import com.milavia.funmatka.utils.ConnectivityHelper;
import com.milavia.funmatka.utils.SignatureUtils;

import java.util.ArrayList;

import app.ui.NetworkUtils;

import com.google.gson.JsonObject;

import retrofit2.Call;

import app.jackpot.HistoryClickListener;

public class KingJackpotBidHistory extends BaseActivity {

    public RecyclerView historyList;
    public TextView titleText;
    public CardView backCard;
    public LinearLayout fromDateLayout,toDateLayout,filterLayout;


    public ContextHolder historyAdapter;
    public final ArrayList historyItems = new ArrayList();
    /**
     * Sent as start on each call to loadBidHistory. It is public and non-final, so a caller can
     * change the page before calling again.
     */
    public int startIndex = 0;
    /**
     * Sent as end, so the first request asks for start 0 and end 50.
     */
    public final int pageSize = 50;

    public KingJackpotBidHistory()
    {

    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KingJackpotBidHistory.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_kingjackpot_bid_history);
        backCard = findViewById(R.id.back_card);
        titleText = findViewById(R.id.title_header_text);
        historyList = findViewById(R.id.result_list);
        fromDateLayout = findViewById(R.id.from_date_layout);
        toDateLayout = findViewById(R.id.to_date_layout);
        filterLayout = findViewById(R.id.filter_layout);

        // This constructor takes the activity and the list directly, unlike the field-by-field
        // setup in KingJackpotActivity.
        this.historyAdapter = new ContextHolder(this,this.historyItems);
        historyList.setLayoutManager(new LinearLayoutManager(this));
        historyList.setAdapter(this.historyAdapter);
        titleText.setSelected(true);

        // ConnectivityHelper works from a static context, which must be set before the check.
        ConnectivityHelper.context = getApplicationContext();

        if (ConnectivityHelper.instance.isConnected()) {

            loadBidHistory();
        }
        fromDateLayout.setOnClickListener(new HistoryClickListener(this, 0));
        backCard.setOnClickListener(new HistoryClickListener(this, 1));
        filterLayout.setOnClickListener(new HistoryClickListener(this, 2));
        toDateLayout.setOnClickListener(new HistoryClickListener(this, 3));
    }

    public final void loadBidHistory() {

        MultiCallback multiCallback = new MultiCallback(10);
        multiCallback.showLoadingDialog(this);
        JsonObject params = NetworkUtils.createParams("env_type", "Prod");
        params.addProperty("app_key", getSharedPreferences("MATKAFUN", MODE_PRIVATE).getString("appKey", ""));
        params.addProperty("unique_token", getSharedPreferences("MATKAFUN", MODE_PRIVATE).getString("uniqueToken", ""));
        // Both values are read when the method runs, so whatever the fields hold at that moment
        // decides the page requested.
        params.addProperty("start", startIndex);
        params.addProperty("end", pageSize);
        String body = params.toString();
        String timestamp = TimeUtils.timestamp(1000L);
        String signature = SignatureUtils.sign(timestamp, body);
        Call<JsonObject> historyCall = ApiClient.getInstance(this).service.getBidHistory(timestamp, signature, params);
        historyCall.enqueue(new ResponseHandler(this, 17, multiCallback));
    }
}
