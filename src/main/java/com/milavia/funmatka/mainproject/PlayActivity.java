package com.milavia.funmatka.mainproject;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.bidlist.BidAdapter;
import app.bidlist.BidPointWatcher;
import app.bidlist.BidSelectListener;
import app.callback.MultiCallback;
import app.response.ActivityCallback;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.milavia.funmatka.R;
import com.milavia.funmatka.utils.BaseActivity;
import com.milavia.funmatka.utils.SignatureUtils;

import java.util.ArrayList;
import java.util.Iterator;

import prefs.PrefUtils;
import records.BidDialog;
import retrofit2.Call;
import time.TimeUtils;

/**
 * Bid entry for one board of a main market game (or of a King Jackpot game when market is
 * "jackpot"). Extras: gameId, gameName, gmTyp (the board's game type code), board (its title),
 * session (OPEN, CLOSE, or "" for whole-day boards), market. A single digit board (gmTyp "1") takes
 * points per digit 0-9 (BidPointWatcher); the others take a digit, a pana on sangam boards, and
 * points through Add. A bid is keyed by digit and session; its points must lie within the
 * minbitpoint and maxbitpoint preferences. Submit confirms the bids (BidDialog) and sends them in
 * one request.
 */
public class PlayActivity extends BaseActivity implements BidSelectListener, View.OnClickListener {

    public final ArrayList<GameBid> bidList = new ArrayList<>();
    public final Game game = new Game();
    public BidAdapter bidAdapter;
    public String gameType = "";
    public String board = "";
    public String session = "";
    public String market = "";
    public ImageView backButton;
    public TextView titleText, walletText, sessionText, totalText;
    public LinearLayout digitGrid, entryLayout;
    public EditText digitInput, panaInput, pointInput;
    public Button addButton, submitButton;
    public RecyclerView bidRecycler;

    /**
     * The game the bids are for.
     */
    public static final class Game {
        public String id = "";
        public String name = "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_play);
        readGame();

        backButton = findViewById(R.id.play_back);
        titleText = findViewById(R.id.play_title);
        walletText = findViewById(R.id.play_wallet);
        sessionText = findViewById(R.id.play_session);
        totalText = findViewById(R.id.play_total);
        digitGrid = findViewById(R.id.play_digit_grid);
        entryLayout = findViewById(R.id.play_entry);
        digitInput = findViewById(R.id.play_digit);
        panaInput = findViewById(R.id.play_pana);
        pointInput = findViewById(R.id.play_point);
        addButton = findViewById(R.id.play_add);
        submitButton = findViewById(R.id.play_submit);
        bidRecycler = findViewById(R.id.play_bids);

        titleText.setText(game.name + " " + board);
        sessionText.setText(session);
        walletText.setText(PrefUtils.get(this, "wallet_amt"));

        boolean singleDigit = gameType.equals("1");
        digitGrid.setVisibility(singleDigit ? View.VISIBLE : View.GONE);
        entryLayout.setVisibility(singleDigit ? View.GONE : View.VISIBLE);
        panaInput.setVisibility(isSangam() ? View.VISIBLE : View.GONE);
        if (singleDigit) {
            for (int digit = 0; digit < 10; digit++) {
                ((EditText) digitGrid.getChildAt(digit)).addTextChangedListener(new BidPointWatcher(this, digit, watcherMode()));
            }
        }

        // Main market bids show their session (order_list); Starline and King Jackpot have none.
        bidAdapter = new BidAdapter(this, bidList, market.isEmpty() ? 2 : 0);
        bidAdapter.listener = this;
        bidRecycler.setLayoutManager(new LinearLayoutManager(this));
        bidRecycler.setAdapter(bidAdapter);

        backButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        refreshBids();
    }

    /**
     * Reads the game, board and session from the extras.
     */
    protected void readGame() {
        game.id = extra("gameId");
        game.name = extra("gameName");
        gameType = extra("gmTyp");
        board = extra("board");
        session = extra("session");
        market = extra("market");
    }

    protected final String extra(String name) {
        String value = getIntent().getStringExtra(name);
        return value == null ? "" : value;
    }

    /**
     * The BidPointWatcher mode for this screen's host class.
     */
    protected int watcherMode() {
        return 1;
    }

    /**
     * The submit call of this screen's market.
     */
    protected Call<JsonObject> submitCall(String timestamp, String signature, JsonObject params) {
        if (market.equals("jackpot")) {
            return ApiClient.getInstance(this).service.submitJackpotBid(timestamp, signature, params);
        }
        return ApiClient.getInstance(this).service.submitBid(timestamp, signature, params);
    }

    public final boolean isSangam() {
        return gameType.equals("16") || gameType.equals("17") || gameType.equals("18");
    }

    /**
     * Drops the bid on this digit in the host's session.
     */
    public static void removeBid(PlayActivity host, int digit) {
        Iterator<GameBid> bids = host.bidList.iterator();
        while (bids.hasNext()) {
            GameBid bid = bids.next();
            if (bid.getDigit().equals(String.valueOf(digit)) && bid.getSession().equals(host.session)) {
                bids.remove();
            }
        }
    }

    /**
     * Shows the number of bids and their total points.
     */
    public void refreshBids() {
        int points = 0;
        for (GameBid bid : bidList) {
            points += Integer.parseInt(bid.getPoint());
        }
        totalText.setText(getString(R.string.bid_total, bidList.size(), points));
    }

    /**
     * A bid row's delete icon or card: the bid is dropped.
     */
    @Override
    public void onBidSelected(GameBid bid) {
        bidList.remove(bid);
        bidAdapter.notifyDataSetChanged();
        refreshBids();
    }

    @Override
    public void onClick(View view) {
        if (view == backButton) {
            onBackPressed();
        } else if (view == addButton) {
            addBid();
        } else if (bidList.isEmpty()) {
            Toast.makeText(this, R.string.no_bids, Toast.LENGTH_SHORT).show();
        } else {
            new BidDialog(this).show();
        }
    }

    /**
     * Adds the typed digit (and pana) with its points, or updates the points of the same bid.
     */
    public void addBid() {
        String digit = digitInput.getText().toString().trim();
        String pana = isSangam() ? panaInput.getText().toString().trim() : "";
        if (digit.isEmpty()) {
            digitInput.setError(getString(R.string.enter_digit));
            return;
        }
        if (isSangam() && pana.isEmpty()) {
            panaInput.setError(getString(R.string.enter_pana));
            return;
        }
        int point;
        try {
            point = Integer.parseInt(pointInput.getText().toString().trim());
            if (point < Integer.parseInt(PrefUtils.get(this, "minbitpoint"))
                    || point > Integer.parseInt(PrefUtils.get(this, "maxbitpoint"))) {
                point = -1;
            }
        } catch (NumberFormatException e) {
            point = -1;
        }
        if (point < 0) {
            pointInput.setError(getString(R.string.points_range, PrefUtils.get(this, "minbitpoint"), PrefUtils.get(this, "maxbitpoint")));
            return;
        }
        GameBid found = null;
        for (GameBid bid : bidList) {
            if (bid.getDigit().equals(digit) && bid.getDigitpana().equals(pana) && bid.getSession().equals(session)) {
                found = bid;
            }
        }
        if (found == null) {
            found = new GameBid();
            found.setDigit(digit);
            found.setDigitpana(pana);
            found.setGameId(game.id);
            found.set_id(game.id);
            found.setGmetype(gameType);
            found.setPana(board);
            found.setGamename(game.name);
            found.setSession(session);
            bidList.add(found);
        }
        found.setPoint(String.valueOf(point));
        digitInput.setText("");
        panaInput.setText("");
        pointInput.setText("");
        digitInput.requestFocus();
        bidAdapter.notifyDataSetChanged();
        refreshBids();
    }

    /**
     * Sends every bid in one signed request: game_id, game_type and bids [{digit, digitpana,
     * pana (the board), session, point}].
     */
    public void sendBids() {
        MultiCallback loader = new MultiCallback(10);
        loader.showLoadingDialog(this);
        JsonObject params = new JsonObject();
        params.addProperty("env_type", "Prod");
        params.addProperty("app_key", PrefUtils.get(this, "appKey"));
        params.addProperty("unique_token", PrefUtils.get(this, "uniqueToken"));
        params.addProperty("game_id", game.id);
        params.addProperty("game_type", gameType);
        JsonArray bids = new JsonArray();
        for (GameBid bid : bidList) {
            JsonObject item = new JsonObject();
            item.addProperty("digit", bid.getDigit());
            item.addProperty("digitpana", bid.getDigitpana());
            item.addProperty("pana", bid.getPana());
            item.addProperty("session", bid.getSession());
            item.addProperty("point", Integer.parseInt(bid.getPoint()));
            bids.add(item);
        }
        params.add("bids", bids);
        String body = params.toString();
        String timestamp = TimeUtils.timestamp(1000L);
        String signature = SignatureUtils.sign(timestamp, body);
        submitCall(timestamp, signature, params).enqueue(new ActivityCallback(0, this, loader));
    }

    /**
     * After bids are placed: the list and the digit fields are emptied.
     */
    public void clearBids() {
        bidList.clear();
        for (int digit = 0; digit < digitGrid.getChildCount(); digit++) {
            ((EditText) digitGrid.getChildAt(digit)).setText("");
        }
        bidAdapter.notifyDataSetChanged();
        refreshBids();
    }
}
