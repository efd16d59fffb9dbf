/*
 * Bank details screen that looks up its input fields and display views, then asks the server for
 * the saved bank details while a loading dialog shows. The request is signed like the others, over
 * the serialized body with a fresh timestamp. Its response goes to ResponseDispatcher together
 * with the MultiCallback that showed the dialog. The back, submit and save controls each get an
 * AddBankClickListener with a distinct code.
 */
package com.milavia.funmatka.point;

import time.TimeUtils;

import app.callback.MultiCallback;
import app.callback.ResponseDispatcher;

import app.point.handlers.AddBankClickListener;

import app.ui.NetworkUtils;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;

import prefs.PrefUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;

import app.api.ApiClient;

import com.milavia.funmatka.R;
import com.milavia.funmatka.utils.SignatureUtils;

public class AddbankDetailsActivity extends AppCompatActivity {
    public EditText nameInput;
    public EditText accountNumberInput;
    public EditText ifscInput;
    public EditText bankNameInput;
    public EditText branchInput;
    public AppCompatButton saveButton;
    public LinearLayout detailsLayout;
    public TextView nameText;
    public TextView numberText;
    public TextView ifscText;
    public TextView branchText;
    public AppCompatButton submitButton;
    public TextView headerText;
    public ImageView bankIcon;
    /**
     * Bound to the view with id nestedScroll.
     */
    public LinearLayout noDetailsLayout;

    /**
     * Shows the loading dialog first, then signs and enqueues the request. The call returns at
     * once and the response is delivered later.
     */
    public final void loadBankDetails() {
        MultiCallback callback = new MultiCallback(10);
        callback.showLoadingDialog(this);
        JsonObject params = NetworkUtils.createParams("env_type", "Prod");
        params.addProperty("app_key", PrefUtils.getPrefs(this).getString("appKey", ""));
        params.addProperty("unique_token", PrefUtils.getPrefs(this).getString("uniqueToken", ""));

        String paramString = params.toString();
        String token = TimeUtils.timestamp(1000L);
        String signature = SignatureUtils.sign(token, paramString);
        ApiClient.getInstance(this).service.fetchBankDetails(token, signature, params).enqueue(new ResponseDispatcher(this, 19, callback));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_addbank_details);

        ((CardView) findViewById(R.id.card_back)).setOnClickListener(new AddBankClickListener(this, 0));

        noDetailsLayout = findViewById(R.id.nestedScroll);
        nameInput = findViewById(R.id.etname);
        accountNumberInput = findViewById(R.id.etNumber);
        ifscInput = findViewById(R.id.etIFSC);
        bankNameInput = findViewById(R.id.etbank_name);
        branchInput = findViewById(R.id.etbranch);
        saveButton = findViewById(R.id.save);
        detailsLayout = findViewById(R.id.linearLayoutholder);
        nameText = findViewById(R.id.holder_name);
        numberText = findViewById(R.id.holder_number);
        ifscText = findViewById(R.id.holder_ifsc);
        branchText = findViewById(R.id.holder_branch);
        submitButton = findViewById(R.id.submit);
        headerText = findViewById(R.id.heading);
        bankIcon = findViewById(R.id.img_bank);

        // Every view field is assigned before the request is made, and the submit and save
        // listeners are attached right after it is queued.
        loadBankDetails();

        submitButton.setOnClickListener(new AddBankClickListener(this, 1));
        saveButton.setOnClickListener(new AddBankClickListener(this, 2));
    }
}
