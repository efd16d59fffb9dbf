/*
 * Lists jackpot results for a chosen date. onCreate puts today's date in dateText as dd/MM/yyyy,
 * fills the wallet text from saved preferences, and binds a BidListAdapter to resultItems. onStart
 * then reads dateText back, and fetchResult converts it to dd-MM-yyyy and sends a signed request.
 * Taps on the date text or its layout create a ResponseDispatcher with the date view, and a
 * SearchTextWatcher watches that same text. The text in dateText is the state these steps share,
 * so it must stay in dd/MM/yyyy for parsing to succeed.
 */
package com.milavia.funmatka.kingjackpot;

import app.api.ApiClient;

import app.bidlist.ScreenClickListener;
import app.bidlist.SearchTextWatcher;

import time.TimeUtils;

import app.callback.MultiCallback;
import app.callback.ResponseDispatcher;

import android.content.SharedPreferences;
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

import retrofit2.Call;

public class KingJackporResultActivity extends BaseActivity implements View.OnClickListener {

    public RecyclerView resultList;
    public TextView titleText, walletText;
    public CardView backCard;
    public TextView dateText;
    public LinearLayout dateLayout;

    public BidListAdapter resultAdapter;
    /**
     * Handed to the adapter at creation. The field is final, so the same list object stays bound
     * for the activity's lifetime.
     */
    public final ArrayList resultItems = new ArrayList<>();
    /**
     * Two-digit day and month separated by slashes, as shown on screen; outputDateFormat rewrites
     * the same date with dashes for the request. Both formats use the default locale and time
     * zone.
     */
    public final SimpleDateFormat inputDateFormat = new SimpleDateFormat("dd/MM/yyyy");
    public final SimpleDateFormat outputDateFormat = new SimpleDateFormat("dd-MM-yyyy");

    public KingJackporResultActivity() {

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        KingJackporResultActivity.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_kingjackpot_result);

        resultList = findViewById(R.id.result_list);
        titleText = findViewById(R.id.title_header_text);
        backCard = findViewById(R.id.back_card);
        dateText = findViewById(R.id.calender_text);
        dateLayout = findViewById(R.id.calender_layout);
        walletText = findViewById(R.id.wallet_text);


        // Today is taken in the device's default time zone.
        Date todayDate = Calendar.getInstance().getTime();
        String formattedDate = inputDateFormat.format(todayDate);


        dateText.setText(formattedDate);

        // Read straight from the MATKAFUN preferences file; an empty string is shown when
        // wallet_amt is absent.
        SharedPreferences prefs = getSharedPreferences("MATKAFUN", MODE_PRIVATE);
        String wallet = prefs.getString("wallet_amt", "");
        walletText.setText(wallet);

        // Selecting the title lets it scroll as a marquee if the layout gives it marquee
        // ellipsizing.
        titleText.setSelected(true);
        backCard.setOnClickListener(new ScreenClickListener(22, this));
        resultList.setLayoutManager(new LinearLayoutManager(this));
        resultAdapter = new BidListAdapter(this, resultItems, "kingjackpot", 0);
        resultList.setAdapter(resultAdapter);

        dateText.setOnClickListener((View.OnClickListener) this);
        dateLayout.setOnClickListener((View.OnClickListener) this);

        dateText.addTextChangedListener(new SearchTextWatcher(this, 3));
    }

    @Override
    public void onClick(View view) {
        // The text and the layout lead to the same handling. The dispatcher gets the calender_text
        // view, which is the view dateText already holds.
        if (view == dateText || view == dateLayout) {
            new ResponseDispatcher(this, (TextView) findViewById(R.id.calender_text));
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        // onStart runs after onCreate and again each time the activity comes back to the
        // foreground, so results are refetched for whatever date is currently shown.
        String dateValue = dateText.getText().toString();
        fetchResult(dateValue);
    }

    public final void fetchResult(String dateValue) {

        String formattedDate = "";
        try {
            // If dateValue does not match dd/MM/yyyy, parse throws and formattedDate stays empty,
            // so app_date is sent as an empty string.
            Date date = inputDateFormat.parse(dateValue);
            formattedDate = outputDateFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Each fetch creates its own MultiCallback, which shows the dialog and is passed on to the
        // dispatcher.
        MultiCallback multiCallback = new MultiCallback(10);

        multiCallback.showLoadingDialog(this);

        JsonObject params = NetworkUtils.createParams("env_type", "Prod");
        params.addProperty("app_key", PrefUtils.getPrefs(this).getString("appKey", ""));
        params.addProperty("unique_token", PrefUtils.getPrefs(this).getString("uniqueToken", ""));
        params.addProperty("app_date", formattedDate);
        String body = params.toString();
        String timestamp = TimeUtils.timestamp(1000L);
        String signature = SignatureUtils.sign(timestamp, body);
        Call<JsonObject> resultCall = ApiClient.getInstance(this).service
                .getResult(timestamp, signature, params);
        resultCall.enqueue(new ResponseDispatcher(this, 16, multiCallback));
    }

}
