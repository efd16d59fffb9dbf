/*
 * Shows the option screen for one jackpot game. It reads a JackpotData from the launching intent,
 * titles the screen with its game name, and sends two signed requests handled by JackpotCallback
 * with modes 0 and 1. Only the second request carries the game's id. The four option images get
 * ItemClickListener handlers with the chosen game and indexes 0 to 3, but only when a connection
 * is reported, so offline the options ignore taps. The back image gets its listener in every case.
 */
package com.milavia.funmatka.kingjackpot;

import app.api.ApiClient;

import app.bidlist.ScreenClickListener;

import time.TimeUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import prefs.PrefUtils;

import com.milavia.funmatka.R;
import com.milavia.funmatka.utils.BaseActivity;
import com.milavia.funmatka.utils.ConnectivityHelper;
import com.milavia.funmatka.utils.SignatureUtils;

import com.google.gson.JsonObject;

import app.jackpot.ItemClickListener;
import app.jackpot.JackpotCallback;
import app.jackpot.JackpotData;

import retrofit2.Call;

public class JackpotDataScreen extends BaseActivity{


    /**
     * These fields are public so that the callbacks and listeners holding this activity can reach
     * the views.
     */
    public ImageView optionOneLayout ,optionTwoLayout ,optionThreeLayout, optionFourLayout,backButton;
    public TextView walletText,titleText;

    public JackpotDataScreen()
    {

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flags are set before setContentView, so they apply from the first frame.
        JackpotDataScreen.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_jackpot_data);
        backButton = findViewById(R.id.back_card);
        titleText = findViewById(R.id.title_header_text);
        walletText = findViewById(R.id.wallet_text);
        optionOneLayout = findViewById(R.id.option_1_layout);
        optionTwoLayout = findViewById(R.id.option_2_layout);
        optionThreeLayout = findViewById(R.id.option_3_layout);
        optionFourLayout = findViewById(R.id.option_4_layout);


        Intent intent = getIntent();
        // The launching intent must carry a JackpotData under kingjackpotobject; otherwise choice
        // is null and the next line throws.
        JackpotData choice = (JackpotData) intent.getSerializableExtra("kingjackpotobject");

        titleText.setText(choice.gameName);


        JsonObject infoParams = new JsonObject();
        infoParams.addProperty("env_type", "Prod");
        // Missing preferences are sent as empty strings rather than omitted.
        infoParams.addProperty("app_key", PrefUtils.getPrefs(this).getString("appKey", ""));
        infoParams.addProperty("unique_token", PrefUtils.getPrefs(this).getString("uniqueToken", ""));
        String infoBody = infoParams.toString();
        String infoTimestamp = TimeUtils.timestamp(1000L);
        String infoSignature = SignatureUtils.sign(infoTimestamp, infoBody);
        Call<JsonObject> infoCall = ApiClient.getInstance(this).service
                .getJackpotInfo(infoTimestamp, infoSignature, infoParams);
        // Both requests are enqueued before the connectivity check below, so they are sent whether
        // or not a connection is reported.
        infoCall.enqueue(new JackpotCallback(this, 0));


        JsonObject bidsParams = new JsonObject();
        bidsParams.addProperty("env_type", "Prod");
        // gameId ties the bids request to the chosen game. The info request has no game field.
        bidsParams.addProperty("game_id", choice.gameId);
        bidsParams.addProperty("app_key", PrefUtils.getPrefs(this).getString("appKey", ""));
        bidsParams.addProperty("unique_token", PrefUtils.getPrefs(this).getString("uniqueToken", ""));
        String bidsBody = bidsParams.toString();
        String bidsTimestamp = TimeUtils.timestamp(1000L);
        String bidsSignature = SignatureUtils.sign(bidsTimestamp, bidsBody);
        Call<JsonObject> bidsCall = ApiClient.getInstance(this).service
                .getJackpotBids(bidsTimestamp, bidsSignature, bidsParams);
        bidsCall.enqueue(new JackpotCallback(this, 1));


        // ConnectivityHelper works from a static context, which is assigned just before the check.
        ConnectivityHelper.context = getApplicationContext();

        if (ConnectivityHelper.instance.isConnected()) {

            // Every listener gets the same choice object; only the index, from 0 to 3, differs.
            optionOneLayout.setOnClickListener(new ItemClickListener(this, choice, 0));

            optionTwoLayout.setOnClickListener(new ItemClickListener(this, choice, 1));

            optionThreeLayout.setOnClickListener(new ItemClickListener(this, choice, 2));

            optionFourLayout.setOnClickListener(new ItemClickListener(this, choice, 3));
        }

        backButton.setOnClickListener(new ScreenClickListener(21, this));

    }
}
