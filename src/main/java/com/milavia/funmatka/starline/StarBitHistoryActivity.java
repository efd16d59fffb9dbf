/*
 * Shows the user's star line bid history in a list. On creation the screen binds its views and
 * attaches a ContextHolder adapter over the shared items list. When ConnectivityHelper reports a
 * connection, it sends one signed history request. loadHistory builds a JSON body from the stored
 * app_key and unique_token plus the start and end paging fields, signs it with a timestamp, and
 * hands the result to a ResponseHandler. The four header views share one listener class, and each
 * gets its own integer code.
 */
package com.milavia.funmatka.starline;

import app.bidlist.ContextHolder;
import app.bidlist.StarBitHistoryClickListener;

import prefs.PrefUtils;

import app.callback.MultiCallback;
import app.callback.ResponseHandler;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milavia.funmatka.R;
import com.milavia.funmatka.utils.BaseActivity;
import com.milavia.funmatka.utils.ConnectivityHelper;
import com.milavia.funmatka.utils.SignatureUtils;

import java.util.ArrayList;

import app.ui.NetworkUtils;

import com.google.gson.JsonObject;

import app.api.ApiClient;

import time.TimeUtils;

import retrofit2.Call;

public class StarBitHistoryActivity extends BaseActivity {
    /**
     * Backing list for the adapter; being final, the ContextHolder built in onCreate keeps the
     * same instance that later code fills.
     */
    public final ArrayList items = new ArrayList();

    public CardView filterCard;
    public RecyclerView recyclerView;
    public ContextHolder adapter;
    public TextView titleText;
    public LinearLayout fundsLayout;
    public LinearLayout transactionReportLayout;
    public LinearLayout notificationLayout;
    /**
     * Paging fields sent with every history request; with these values the body carries start 0
     * and end 50, and only start can be reassigned.
     */
    public int start = 0;
    public final int end = 50;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is hidden for this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_star_bit_history);
        filterCard = findViewById(R.id.show_filter);
        this.titleText = findViewById(R.id.screen_title_text);
        this.recyclerView = findViewById(R.id.mainlayout);
        this.fundsLayout = findViewById(R.id.my_funds);
        transactionReportLayout = findViewById(R.id.transaction_report);
        notificationLayout = findViewById(R.id.notification_bell);
        adapter = new ContextHolder(this, this.items);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView.setAdapter(adapter);
        this.titleText.setSelected(true);

        // Only load the history when a network connection is available
        // The application context is stored in the static field rather than the activity, so the
        // static reference does not keep this activity alive.
        ConnectivityHelper.context = getApplicationContext();
        // Without a connection no request is sent and the list stays empty, but the click
        // listeners below are still set.
        if (ConnectivityHelper.instance.isConnected()) {
            loadHistory();
        }
        // Codes 0 to 3 let one listener class tell the funds, filter, notification and transaction
        // report views apart.
        this.fundsLayout.setOnClickListener(new StarBitHistoryClickListener(this, 0));
        this.filterCard.setOnClickListener(new StarBitHistoryClickListener(this, 1));
        this.notificationLayout.setOnClickListener(new StarBitHistoryClickListener(this, 2));
        this.transactionReportLayout.setOnClickListener(new StarBitHistoryClickListener(this, 3));
    }

    public final void loadHistory() {
        MultiCallback callback = new MultiCallback(10);
        callback.showLoadingDialog(this);
        JsonObject params = NetworkUtils.createParams("env_type", "Prod");
        params.addProperty("app_key", PrefUtils.getPrefs(this).getString("appKey", ""));
        params.addProperty("unique_token", PrefUtils.getPrefs(this).getString("uniqueToken", ""));
        params.addProperty("start",this.start);
        params.addProperty("end", this.end);
        // The body is serialized only after every property is added, so the signature covers the
        // complete JSON that is passed as params.
        String strParam = params.toString();
        String timestamp = TimeUtils.timestamp(1000L);
        String signature = SignatureUtils.sign(timestamp, strParam);
        Call call = ApiClient.getInstance(this).service.getBitHistory(timestamp, signature, params);
        // The call runs asynchronously; ResponseHandler receives this activity, code 1 and the
        // callback that showed the loading dialog.
        call.enqueue(new ResponseHandler(this, 1, callback));
    }
}
