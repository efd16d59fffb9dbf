/*
 * Shows the user's bid history in pages of 50 rows. onCreate binds the views, gives the shared
 * items list to a ContextHolder adapter, and fetches the first page only when ConnectivityHelper
 * reports a connection. The next and previous buttons move offset and then call loadHistory again.
 * loadHistory builds a JSON body from the stored credentials and the current offset, signs it with
 * a timestamp and enqueues getBidHistory, whose MultiCallback receives the reply.
 */
package com.milavia.funmatka.mainproject;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.bidlist.ContextHolder;
import app.callback.MultiCallback;
import app.dialog.InfoDialog;
import com.google.gson.JsonObject;
import time.TimeUtils;
import app.ui.NetworkUtils;
import com.milavia.funmatka.R;
import com.milavia.funmatka.utils.BaseActivity;
import com.milavia.funmatka.utils.ConnectivityHelper;
import com.milavia.funmatka.utils.SignatureUtils;

import java.util.ArrayList;

public class BitHistoeyActivity extends BaseActivity {

    /**
     * The adapter is given this same list by reference, and the field is final so that both always
     * point at one list; a new list here would leave the adapter reading the old one.
     */
    public final ArrayList items = new ArrayList();
    public CardView backCard;
    public RecyclerView recycler;
    public ContextHolder adapter;
    /**
     * Index of the first row of the current page. It starts at 0 and is only ever changed in steps
     * of pageSize by the page buttons.
     */
    public int offset = 0;
    public final int pageSize = 50;
    public LinearLayout infoLayout, prevPageLayout, nextPageLayout;
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_bit_histoey);

        backCard=findViewById(R.id.backCard);
        recycler=findViewById(R.id.recycler);
        infoLayout=findViewById(R.id.infoLayout);
        prevPageLayout=findViewById(R.id.prevPageLayout);
        nextPageLayout=findViewById(R.id.nextPageLayout);

        // Create an instance of the adapter and set the data.
        adapter = new ContextHolder(2);
        adapter.inflater = LayoutInflater.from(this);
        adapter.items = items;
        adapter.context = this;

        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);

        ConnectivityHelper.context = getApplicationContext();
        // With no connection nothing is requested here, so the list stays empty until a page
        // button is pressed.
        if(ConnectivityHelper.instance.isConnected()) {
           loadHistory();
        }

        infoLayout.setOnClickListener(view -> new InfoDialog(28, false).show(this));
        backCard.setOnClickListener(v -> onBackPressed());
        nextPageLayout.setOnClickListener(v -> {
            offset = offset + pageSize;
            loadHistory();
        });
        prevPageLayout.setOnClickListener(v -> {
            // Steps back one page without going below 0. From 120 it goes to 70; from 30 or 50 it
            // goes to 0.
            offset =  offset <= pageSize ? 0 : offset - pageSize;
            loadHistory();
        });
    }


    /**
     * One MultiCallback shows the loading dialog and is then handed to the MultiCallback built for
     * the response, together with this activity.
     */
    public final void loadHistory() {
        MultiCallback industryCallback = new MultiCallback(10);
        industryCallback.showLoadingDialog(this);

        JsonObject procid = NetworkUtils.createParams("env_type", "Prod");
        procid.addProperty("app_key", this.getSharedPreferences("MATKAFUN", MODE_PRIVATE).getString("appKey", ""));
        procid.addProperty("unique_token", this.getSharedPreferences("MATKAFUN", MODE_PRIVATE).getString("uniqueToken", ""));
        procid.addProperty("start", offset);
        // end carries the page size, 50, not an end index, so offset 100 sends start 100 and end
        // 50.
        procid.addProperty("end", pageSize);
        // str is taken after every property has been added, so the signed text matches the object
        // passed to getBidHistory. A property added after this line would not be covered by the
        // signature.
        String str = procid.toString();
        // The body is signed together with the current timestamp.
        String timestamp = TimeUtils.timestamp(1000L);
        String signature = SignatureUtils.sign(timestamp, str);
        ApiClient.getInstance(this).service.getBidHistory(timestamp, signature, procid).enqueue(new MultiCallback(this, 9, industryCallback));
    }
}
