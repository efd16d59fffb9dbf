/*
 * Shows the market results for one day, along with the wallet amount stored in preferences. The
 * date field starts at today in dd/MM/yyyy form. onStart reads that text back, converts it to
 * dd-MM-yyyy and sends a signed getResults request whose PaymentCallback receives the rows, then
 * sends a signed getUserDetails request. Tapping the date text or its layout passes the date
 * TextView to a new ResponseDispatcher, and a SearchTextWatcher watches the same TextView.
 */
package com.milavia.funmatka.mainproject;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.bidlist.ScreenClickListener;
import app.bidlist.SearchTextWatcher;
import app.callback.MultiCallback;
import app.callback.PaymentCallback;
import app.callback.ResponseDispatcher;
import prefs.PrefUtils;
import com.google.gson.JsonObject;
import app.response.ActivityCallback;
import time.TimeUtils;
import app.ui.NetworkUtils;
import com.milavia.funmatka.R;
import com.milavia.funmatka.utils.BaseActivity;
import com.milavia.funmatka.utils.SignatureUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class GameResultActivity extends BaseActivity implements View.OnClickListener {

    public TextView titleText, dateText, walletText;
    public CardView backCard;
    public RecyclerView resultList;
    public LinearLayout dateLayout;
    /**
     * Passed to BidListAdapter by reference in onCreate. The field is final so that the adapter
     * and this activity always share one list.
     */
    public final ArrayList resultlist = new ArrayList();
    public BidListAdapter bidListAdapter;
    /**
     * The form shown to the user, which loadResults parses. SimpleDateFormat is lenient by
     * default, so an out-of-range day rolls into the next month instead of failing.
     */
    public final SimpleDateFormat inputSdf = new SimpleDateFormat("dd/MM/yyyy");


    /**
     * The form sent as app_date. Day, month and year keep their order, with dashes in place of
     * slashes.
     */
    public final SimpleDateFormat outputSdf = new SimpleDateFormat("dd-MM-yyyy");


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_game_result);

        titleText = findViewById(R.id.titleText);
        backCard = findViewById(R.id.backCard);
        resultList = findViewById(R.id.recycler);
        dateText = findViewById(R.id.dateText);
        dateLayout = findViewById(R.id.dateLayout);
        walletText = findViewById(R.id.walletText);

        Date cDate = Calendar.getInstance().getTime();
        String postfix = inputSdf.format(cDate);
        dateText.setText(postfix);
        walletText.setText( this.getSharedPreferences("MATKAFUN", MODE_PRIVATE).getString("wallet_amt",""));

        titleText.setSelected(true);

        backCard.setOnClickListener(new ScreenClickListener(4, this));

        resultList.setLayoutManager(new LinearLayoutManager(this));
        bidListAdapter = new BidListAdapter(this, resultlist, "market",0);
        resultList.setAdapter(bidListAdapter);


        dateText.setOnClickListener(this);
        dateLayout.setOnClickListener(this);

        dateText.addTextChangedListener(new SearchTextWatcher(this, 1));

    }

    @Override
    public final void onStart() {
        super.onStart();

        // onStart runs on every return to this screen, so results are asked for again each time it
        // becomes visible. Both requests are enqueued at once, and neither waits for the other.
        loadResults(dateText.getText().toString());



        // This body is built by hand instead of with NetworkUtils.createParams. It carries only
        // the environment and the stored credentials.
        JsonObject procid = new JsonObject();
        procid.addProperty("env_type", "Prod");
        procid.addProperty("app_key", PrefUtils.getPrefs(this).getString("appKey",""));
        procid.addProperty("unique_token",PrefUtils.getPrefs(this).getString("uniqueToken",""));
        String str = procid.toString();
        String timestamp = TimeUtils.timestamp(1000L);
        String signature = SignatureUtils.sign(timestamp, str);
        ApiClient.getInstance(this).service.getUserDetails(timestamp, signature, procid).enqueue(new ActivityCallback(17, this));


    }

    public final void loadResults(String date) {

        // Stays empty when the text does not parse. The request then still goes out, with an empty
        // app_date.
        String dateParsePostfix = "";

        try {
            Date inputDate = inputSdf.parse(date);
            dateParsePostfix = outputSdf.format(inputDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        MultiCallback industryCallback = new MultiCallback(10);
        industryCallback.showLoadingDialog(this);

        JsonObject procid = NetworkUtils.createParams("env_type", "Prod");
        procid.addProperty("app_key", PrefUtils.getPrefs(this).getString("appKey",""));
        procid.addProperty("unique_token",PrefUtils.getPrefs(this).getString("uniqueToken",""));
        procid.addProperty("app_date", dateParsePostfix);

        String str = procid.toString();
        String timestamp = TimeUtils.timestamp(1000L);
        String signature = SignatureUtils.sign(timestamp, str);
        ApiClient.getInstance(this).service.getResults(timestamp, signature, procid).enqueue(new PaymentCallback(this, 9, industryCallback));

    }

    @Override
    public void onClick(View view) {
        if (dateText == view || dateLayout == view) {
            // The dispatcher is not kept, so building it with this activity and the date TextView
            // is the whole action. findViewById returns the same view already held in dateText.
            new ResponseDispatcher(this, (TextView) findViewById(R.id.dateText));
        }

    }
}
