package com.milavia.funmatka.starline;

import android.os.Bundle;

import app.api.ApiClient;
import app.bidlist.DigitLengthWatcher;
import app.bidlist.StarlineDataObject;
import app.bidlist.StarlinePlayCallback;

import com.milavia.funmatka.mainproject.PlayActivity;
import com.milavia.funmatka.utils.SignatureUtils;

import prefs.PrefUtils;
import com.google.gson.JsonObject;
import retrofit2.Call;
import time.TimeUtils;

/**
 * Bid entry for one Starline board (extras from StarlinePlayClickListener: mDatagm, the Starline
 * game; gmTyp; board). Starline bids have no session. The wallet (StarlinePlayCallback 0) and the
 * bid limits (StarlinePlayCallback 1) are fetched on start; the digit field hands over to the
 * point field once it is long enough for the board (DigitLengthWatcher).
 */
public class StarlinePlayActivity extends PlayActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Single, double and triple pana take 3 characters (modes 0-2), single digit 1 (mode 3).
        digitInput.addTextChangedListener(new DigitLengthWatcher(this,
                gameType.equals("3") ? 0 : gameType.equals("4") ? 1 : gameType.equals("5") ? 2 : gameType.equals("1") ? 3 : 4));

        JsonObject params = new JsonObject();
        params.addProperty("env_type", "Prod");
        params.addProperty("app_key", PrefUtils.get(this, "appKey"));
        params.addProperty("unique_token", PrefUtils.get(this, "uniqueToken"));
        String body = params.toString();
        String timestamp = TimeUtils.timestamp(1000L);
        String signature = SignatureUtils.sign(timestamp, body);
        ApiClient.getInstance(this).service.getStarlineGames(timestamp, signature, params).enqueue(new StarlinePlayCallback(this, 0));

        JsonObject limits = new JsonObject();
        limits.addProperty("env_type", "Prod");
        limits.addProperty("app_key", PrefUtils.get(this, "appKey"));
        limits.addProperty("unique_token", PrefUtils.get(this, "uniqueToken"));
        String limitsBody = limits.toString();
        String limitsTimestamp = TimeUtils.timestamp(1000L);
        String limitsSignature = SignatureUtils.sign(limitsTimestamp, limitsBody);
        ApiClient.getInstance(this).service.getUserDetails(limitsTimestamp, limitsSignature, limits).enqueue(new StarlinePlayCallback(this, 1));
    }

    @Override
    protected void readGame() {
        StarlineDataObject starline = (StarlineDataObject) getIntent().getSerializableExtra("mDatagm");
        game.id = starline.gameId;
        game.name = starline.gameName;
        gameType = extra("gmTyp");
        board = extra("board");
        session = "";
        market = "starline";
    }

    @Override
    protected int watcherMode() {
        return 0;
    }

    @Override
    protected Call<JsonObject> submitCall(String timestamp, String signature, JsonObject params) {
        return ApiClient.getInstance(this).service.submitStarlineBid(timestamp, signature, params);
    }
}
