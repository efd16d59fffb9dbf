/*
 * Shows one star line market, named from the StarlineDataObject passed in the intent, with eight
 * digit image buttons. When connected, it sends two signed requests: one for this game's data,
 * keyed by game_id and handled by StarlineDataCallback with code 1, and one for the star line
 * games list, handled with code 0. Each digit image gets a StarlinePlayClickListener carrying the
 * market object and its own code. The filter card listener is set whether or not a connection
 * exists.
 */
package com.milavia.funmatka.starline;

import app.bidlist.StarlineDataObject;
import app.bidlist.StarlineDataCallback;
import app.bidlist.StarlinePlayClickListener;
import app.bidlist.ScreenClickListener;

import time.TimeUtils;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.milavia.funmatka.R;
import com.milavia.funmatka.utils.BaseActivity;
import com.milavia.funmatka.utils.ConnectivityHelper;
import com.milavia.funmatka.utils.SignatureUtils;

import app.ui.NetworkUtils;

import com.google.gson.JsonObject;

import prefs.PrefUtils;

import app.api.ApiClient;

import retrofit2.Call;

public class StarlineDataScreen extends BaseActivity {
    public CardView filterCard;
    public TextView titleText;
    public TextView walletAmountText;
    /**
     * These are eight tappable digit images; their order here matches the listener codes 0 to 7
     * assigned in onCreate.
     */
    public ImageView openDigit1, openDigit2, janoDigit, openDigit3, closeDigit1, closeDigit2, madhayaDigit, closeDigit3;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_starline_data_screen);
        filterCard = findViewById(R.id.show_filter);
        titleText = findViewById(R.id.screen_title_text);
        walletAmountText = findViewById(R.id.user_wallet_amt);
        openDigit1 = findViewById(R.id.opendigit1);
        openDigit2 = findViewById(R.id.opendigit2);
        janoDigit = findViewById(R.id.janodigit);
        openDigit3 = findViewById(R.id.opendigit3);
        closeDigit1 = findViewById(R.id.closedigit1);
        closeDigit2 = findViewById(R.id.closedigit2);
        madhayaDigit = findViewById(R.id.madhayadigit);
        closeDigit3 = findViewById(R.id.closedigit3);
        // The launching intent must carry a StarlineDataObject under exactly this key. obj is used
        // without a null check for the title, the game_id and every play listener.
        StarlineDataObject obj = (StarlineDataObject) getIntent().getSerializableExtra("stralineobject");
        // The title is the game name, a single space, then the localized star line string.
        String marketName = obj.gameName.toString() + " " +getString(R.string.starline);
        titleText.setText(marketName);
        ConnectivityHelper.context = getApplicationContext();
        // Without a connection no request is sent and the digit images get no click listeners, so
        // tapping them does nothing.
        if (ConnectivityHelper.instance.isConnected()) {
            JsonObject params = NetworkUtils.createParams("env_type", "Prod");
            // game_id ties this request to the market passed in; the games request below omits it.
            params.addProperty("game_id",obj.gameId);
            params.addProperty("app_key", PrefUtils.getPrefs(this).getString("appKey", ""));
            params.addProperty("unique_token", PrefUtils.getPrefs(this).getString("uniqueToken", ""));
            String strParam = params.toString();
            String timestamp = TimeUtils.timestamp(1000L);
            String signature = SignatureUtils.sign(timestamp, strParam);
            Call call = ApiClient.getInstance(this).service.getStarlineGameData(timestamp, signature, params);
            call.enqueue(new StarlineDataCallback(this, 1));
            JsonObject gamesParams = new JsonObject();
            gamesParams.addProperty("env_type", "Prod");
            gamesParams.addProperty("app_key", PrefUtils.getPrefs(this).getString("appKey", ""));
            gamesParams.addProperty("unique_token", PrefUtils.getPrefs(this).getString("uniqueToken", ""));
            // The second request gets its own timestamp and a signature computed over its own
            // serialized body, separate from the first request's.
            String gamesBody = gamesParams.toString();
            String gamesTimestamp = TimeUtils.timestamp(1000L);
            String gamesSignature = SignatureUtils.sign(gamesTimestamp, gamesBody);
            Call gamesCall = ApiClient.getInstance(this).service.getStarlineGames(gamesTimestamp, gamesSignature, gamesParams);
            gamesCall.enqueue(new StarlineDataCallback(this, 0));

            openDigit1.setOnClickListener(new StarlinePlayClickListener(this,obj,0));
            openDigit2.setOnClickListener(new StarlinePlayClickListener(this,obj,1));
            janoDigit.setOnClickListener(new StarlinePlayClickListener(this,obj,2));
            openDigit3.setOnClickListener(new StarlinePlayClickListener(this,obj,3));
            closeDigit1.setOnClickListener(new StarlinePlayClickListener(this,obj,4));
            closeDigit2.setOnClickListener(new StarlinePlayClickListener(this,obj,5));
            madhayaDigit.setOnClickListener(new StarlinePlayClickListener(this,obj,6));
            closeDigit3.setOnClickListener(new StarlinePlayClickListener(this,obj,7));
        }
        this.filterCard.setOnClickListener(new ScreenClickListener(0, this));
    }
}
