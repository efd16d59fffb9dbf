/*
 * Game menu for one game, received through the "mDatagm" intent extra. onCreate shows the game
 * name and the stored wallet amount and binds 36 slot icons. Only when ConnectivityHelper reports
 * a connection does it request the game's status with a signed getGameStatus call, handled by
 * ResponseHandler, and attach one listener to each slot icon. Seven icons use
 * GmesStatusClickListener; the other icons and the back card use GmesClickListener, each with its
 * own code. onResume sends a signed getUserDetails request every time the screen comes to the
 * front.
 */
package com.milavia.funmatka.mainproject;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import app.api.ApiClient;
import app.callback.MultiCallback;
import app.callback.ResponseHandler;
import model.GameData;
import prefs.PrefUtils;
import com.google.gson.JsonObject;
import app.response.ActivityCallback;
import time.TimeUtils;
import app.ui.NetworkUtils;
import com.milavia.funmatka.R;
import com.milavia.funmatka.utils.BaseActivity;
import com.milavia.funmatka.utils.ConnectivityHelper;
import com.milavia.funmatka.utils.SignatureUtils;

public class GmesActivity extends BaseActivity {

    
    public TextView titleText,walletText;

    /**
     * Read from the intent extra. If the extra is absent this is null, and onCreate throws at
     * gameData.name.
     */
    public GameData gameData;
    public ImageView backIcon;

    public ImageView slotIcon1, slotIcon2, slotIcon3, slotIcon4, slotIcon5,
            slotIcon6, slotIcon7, slotIcon8, slotIcon9, slotIcon10,
            slotIcon11, slotIcon12, slotIcon13, slotIcon14,

    slotIcon15, slotIcon16, slotIcon17, slotIcon18, slotIcon19, slotIcon20, slotIcon21, slotIcon22,

    slotIcon23, slotIcon24, slotIcon25, slotIcon26, slotIcon27, slotIcon28, slotIcon29, slotIcon30,
            slotIcon31, slotIcon32, slotIcon33, slotIcon34, slotIcon35, slotIcon36;
    public ScrollView topScroll, bottomScroll;

    /**
     * Starts as an empty string, and nothing in this class changes it.
     */
    public String gameStatus="";


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_gmes);

        // The cast expects a GameData under "mDatagm"; any other Serializable stored there throws
        // ClassCastException at this line.
        gameData = (GameData) getIntent().getSerializableExtra("mDatagm");

        backIcon = findViewById(R.id.backCard);
        titleText = findViewById(R.id.titleText);
        walletText = findViewById(R.id.walletText);
        topScroll = findViewById(R.id.topScroll);
        bottomScroll = findViewById(R.id.bottomScroll);

        // Selecting the TextView lets a long name scroll if the layout uses marquee ellipsizing.
        titleText.setSelected(true);
        titleText.setText(gameData.name);


        // Shows the last saved amount, or an empty string if none has been stored.
        walletText.setText(PrefUtils.getPrefs(this).getString("wallet_amt",""));

        // The back card gets code 10. Together with the slot icons below, each GmesClickListener
        // code from 0 to 29 is used exactly once.
        backIcon.setOnClickListener(new GmesClickListener(this, 10));

        slotIcon1 = findViewById(R.id.slotIcon1);
        slotIcon2 = findViewById(R.id.slotIcon2);
        slotIcon3 = findViewById(R.id.slotIcon3);
        slotIcon4 = findViewById(R.id.slotIcon4);
        slotIcon5 = findViewById(R.id.slotIcon5);
        slotIcon6 = findViewById(R.id.slotIcon6);
        slotIcon7 = findViewById(R.id.slotIcon7);
        slotIcon8 = findViewById(R.id.slotIcon8);
        slotIcon9 = findViewById(R.id.slotIcon9);

        slotIcon10 = findViewById(R.id.slotIcon10);
        slotIcon11 = findViewById(R.id.slotIcon11);
        slotIcon12 = findViewById(R.id.slotIcon12);
        slotIcon13 = findViewById(R.id.slotIcon13);
        slotIcon14 = findViewById(R.id.slotIcon14);
        slotIcon15 = findViewById(R.id.slotIcon15);
        slotIcon16 = findViewById(R.id.slotIcon16);
        slotIcon17 = findViewById(R.id.slotIcon17);
        slotIcon18 = findViewById(R.id.slotIcon18);
        slotIcon19 = findViewById(R.id.slotIcon19);
        slotIcon20 = findViewById(R.id.slotIcon20);
        slotIcon21 = findViewById(R.id.slotIcon21);
        slotIcon22 = findViewById(R.id.slotIcon22);

        slotIcon23 = findViewById(R.id.slotIcon23);
        slotIcon24 = findViewById(R.id.slotIcon24);
        slotIcon25 = findViewById(R.id.slotIcon25);
        slotIcon26 = findViewById(R.id.slotIcon26);
        slotIcon27 = findViewById(R.id.slotIcon27);
        slotIcon28 = findViewById(R.id.slotIcon28);
        slotIcon29 = findViewById(R.id.slotIcon29);
        slotIcon30 = findViewById(R.id.slotIcon30);
        slotIcon31 = findViewById(R.id.slotIcon31);
        slotIcon32 = findViewById(R.id.slotIcon32);
        slotIcon33 = findViewById(R.id.slotIcon33);
        slotIcon34 = findViewById(R.id.slotIcon34);
        slotIcon35 = findViewById(R.id.slotIcon35);
        slotIcon36 = findViewById(R.id.slotIcon36);
        // When offline, no status request is made and no slot icon gets a click listener, so taps
        // do nothing until the activity is created again.
        ConnectivityHelper.context = getApplicationContext();
        if(ConnectivityHelper.instance.isConnected()) {
            // Shows the loading dialog and is handed to the ResponseHandler that receives the
            // getGameStatus reply.
            MultiCallback loader = new MultiCallback(10);
            loader.showLoadingDialog(this);
            JsonObject params = NetworkUtils.createParams("env_type", "Prod");
            params.addProperty("app_key", PrefUtils.getPrefs(this).getString("appKey",""));
            params.addProperty("unique_token", PrefUtils.getPrefs(this).getString("uniqueToken",""));
            // game_id ties the status request to the game taken from the intent.
            params.addProperty("game_id", gameData.gameId);

            // Serialized after every property has been added, so the signed string matches the
            // params object sent with getGameStatus.
            String body = params.toString();
            String timestamp = TimeUtils.timestamp(1000L);
            String signature = SignatureUtils.sign(timestamp, body);
            ApiClient.getInstance(this).service.getGameStatus(
                    timestamp, signature, params).enqueue(new ResponseHandler(this, 10,
                    loader));

            // Listeners are attached as soon as the status request is enqueued, without waiting
            // for the reply, so an icon can be tapped before the status arrives. Icon numbers and
            // codes do not run in step: slotIcon1 gets code 21.
            slotIcon1.setOnClickListener(new GmesClickListener(this, 21));
            // These options depend on the game's open/close state.
            slotIcon2.setOnClickListener(new GmesStatusClickListener(this, 0));
            // The status listener codes run from 0 to 6 over slotIcon2, 23, 24, 3, 4, 5 and 6,
            // with one code each.
            slotIcon23.setOnClickListener(new GmesStatusClickListener(this, 1));
            slotIcon24.setOnClickListener(new GmesStatusClickListener(this, 2));
            slotIcon3.setOnClickListener(new GmesStatusClickListener(this, 3));
            slotIcon4.setOnClickListener(new GmesStatusClickListener(this, 4));
            slotIcon5.setOnClickListener(new GmesStatusClickListener(this, 5));
            slotIcon6.setOnClickListener(new GmesStatusClickListener(this, 6));

            // Codes 0 to 9 go first to slotIcon7 through slotIcon10, then to slotIcon25 through
            // slotIcon30.
            slotIcon7.setOnClickListener(new GmesClickListener(this, 0));
            slotIcon8.setOnClickListener(new GmesClickListener(this, 1));
            slotIcon9.setOnClickListener(new GmesClickListener(this, 2));
            slotIcon10.setOnClickListener(new GmesClickListener(this, 3));
            slotIcon25.setOnClickListener(new GmesClickListener(this, 4));
            slotIcon26.setOnClickListener(new GmesClickListener(this, 5));
            slotIcon27.setOnClickListener(new GmesClickListener(this, 6));
            slotIcon28.setOnClickListener(new GmesClickListener(this, 7));
            slotIcon29.setOnClickListener(new GmesClickListener(this, 8));
            slotIcon30.setOnClickListener(new GmesClickListener(this, 9));

            // Codes 11 to 19 run over slotIcon11 to 15 and then slotIcon31 to 34.
            slotIcon11.setOnClickListener(new GmesClickListener(this, 11));
            slotIcon12.setOnClickListener(new GmesClickListener(this, 12));
            slotIcon13.setOnClickListener(new GmesClickListener(this, 13));
            slotIcon14.setOnClickListener(new GmesClickListener(this, 14));
            slotIcon15.setOnClickListener(new GmesClickListener(this, 15));
            slotIcon31.setOnClickListener(new GmesClickListener(this, 16));
            slotIcon32.setOnClickListener(new GmesClickListener(this, 17));
            slotIcon33.setOnClickListener(new GmesClickListener(this, 18));
            slotIcon34.setOnClickListener(new GmesClickListener(this, 19));

            // Code 20 goes to slotIcon16. Code 21 is already taken by slotIcon1, so the run
            // resumes at 22 for slotIcon17 to 19, 35 and 36.
            slotIcon16.setOnClickListener(new GmesClickListener(this, 20));
            slotIcon17.setOnClickListener(new GmesClickListener(this, 22));
            slotIcon18.setOnClickListener(new GmesClickListener(this, 23));
            slotIcon19.setOnClickListener(new GmesClickListener(this, 24));
            slotIcon35.setOnClickListener(new GmesClickListener(this, 25));
            slotIcon36.setOnClickListener(new GmesClickListener(this, 26));

            // The last three codes, 27 to 29, go to slotIcon20 through slotIcon22.
            slotIcon20.setOnClickListener(new GmesClickListener(this, 27));
            slotIcon21.setOnClickListener(new GmesClickListener(this, 28));
            slotIcon22.setOnClickListener(new GmesClickListener(this, 29));
        }
    }

    @Override
    public final void onResume() {
        // onResume also runs right after onCreate on first open. User details are therefore
        // requested even when onCreate found no connection, because the connectivity check guards
        // only the status request and the listeners.
        super.onResume();

        JsonObject procid = NetworkUtils.createParams("env_type", "Prod");
        procid.addProperty("app_key", PrefUtils.getPrefs(this).getString("appKey",""));
        procid.addProperty("unique_token",PrefUtils.getPrefs(this).getString("uniqueToken",""));
        String str = procid.toString();
        String timestamp = TimeUtils.timestamp(1000L);
        String signature = SignatureUtils.sign(timestamp, str);
        // This screen uses ActivityCallback code 18 for the reply, while GameResultActivity uses
        // 17 for the same getUserDetails call.
        ApiClient.getInstance(this).service.getUserDetails(timestamp, signature, procid).enqueue(new ActivityCallback(18, this));


    }
}
