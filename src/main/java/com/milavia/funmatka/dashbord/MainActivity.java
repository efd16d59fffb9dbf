/*
 * Hosts the dashboard: a fragment container, a wallet amount, and a navigation drawer whose header
 * holds the user's name, mobile number and menu rows. onCreate shows the first fragment, binds
 * each row to a MenuClickListener code, and sends signed adminContact and supportQuestions
 * requests. Their ResponseCallback codes 0 and 2 store the contact numbers and fill supportList.
 * onResume requests the wallet balance with code 1 and reapplies the stored language. showFragment
 * always pushes onto the back stack, and onBackPressed uses that stack depth to choose between
 * popping a fragment and asking to exit.
 */
package com.milavia.funmatka.dashbord;

import nav.NavigationListener;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.milavia.funmatka.R;
import com.milavia.funmatka.utils.BaseActivity;
import com.milavia.funmatka.utils.ConnectivityHelper;
import com.milavia.funmatka.utils.SignatureUtils;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.Locale;

import com.google.gson.JsonObject;

import org.json.JSONArray;

import games.ActivityHolder;

import pages.SupportQuestion;

import app.ui.NetworkUtils;

import prefs.PrefUtils;

import com.onesignal.OneSignal;

import com.onesignal.user.state.IUserStateObserver;
import com.onesignal.user.state.UserChangedState;

import time.TimeUtils;

import app.api.ApiClient;

public class MainActivity extends BaseActivity implements NavigationListener {

    public LinearLayout passbookLayout, fragmentLayout, profileLayout, howToPlayLayout, menuLayoutW, menuLayoutX, logoutLayout, closeDrawerLayout, supportLayout, chatLayout;
    public ImageView notificationButton;
    public DrawerLayout drawerLayout;
    public CardView menuButton;
    public TextView walletAmountText, userNameText, userMobileText;
    /**
     * Filled by ResponseCallback from the supportQuestions reply; it is cleared and rebuilt on
     * each reply whose status is true.
     */
    public final ArrayList<SupportQuestion> supportList = new ArrayList<>();
    public View navHeaderView;
    public static final int NONE = 0;
    /**
     * Holds the raw support_data array from the latest supportQuestions reply whose status was
     * true.
     */
    public JSONArray supportData;


    @Override
    public final void onBackPressed() {
        // showFragment pushes every fragment, including the first one from onCreate, so a count of
        // one means the initial screen; back then asks to exit instead of emptying the container.
        int count = getSupportFragmentManager().getBackStackEntryCount();
        if (count > 1) {
            Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.container);
            String tag = currentFragment.getClass().getCanonicalName();
            // Matches on the canonical class name, so any fragment whose name contains
            // DashboardFragment also gets the exit dialog; with 3 entries and another fragment on
            // top, back pops normally.
            if (!tag.contains("DashboardFragment")) {
                super.onBackPressed();
            } else {
                showExitDialog();
            }
        } else {
            showExitDialog();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.dashbord);
        applyLanguage(this);

        drawerLayout = findViewById(R.id.drawer_layout);
        supportLayout = findViewById(R.id.supportLayout);
        passbookLayout = findViewById(R.id.passbookLayout);
        fragmentLayout = findViewById(R.id.fragmentLayout);
        profileLayout = findViewById(R.id.profileLayout);
        notificationButton = findViewById(R.id.notification);
        walletAmountText = findViewById(R.id.wallet_amt);
        chatLayout = findViewById(R.id.chatLayout);
        menuButton = findViewById(R.id.menu);

        NavigationView navigationView = findViewById(R.id.bottom_navigation);
        navHeaderView = navigationView.getHeaderView(0);
        userNameText = navHeaderView.findViewById(R.id.nav_name);
        userMobileText = navHeaderView.findViewById(R.id.nav_mobile);
        howToPlayLayout = navHeaderView.findViewById(R.id.How_to_Play);

        menuLayoutW = navHeaderView.findViewById(R.id.Menu_W);
        menuLayoutX = navHeaderView.findViewById(R.id.Menu_X);
        logoutLayout = navHeaderView.findViewById(R.id.logout);
        closeDrawerLayout = navHeaderView.findViewById(R.id.close);


        showFragment(new ActivityHolder());
        // Removing before posting leaves only one pending run of delayedTask from this call, due
        // 270000 ms (4.5 minutes) later.
        delayHandler.removeCallbacks(delayedTask);
        delayHandler.postDelayed(delayedTask, 270000L);


        // Keys missing from this preferences file fall back to empty strings in the header texts.
        SharedPreferences s = getSharedPreferences("MATKAFUN", MODE_PRIVATE);

        userNameText.setText(s.getString("userName", ""));
        userMobileText.setText(s.getString("usermobile", ""));

        closeDrawerLayout.setOnClickListener(new MenuClickListener(this, 3));

        menuButton.setOnClickListener(new MenuClickListener(this, 4));

        notificationButton.setOnClickListener(new MenuClickListener(this, 5));

        fragmentLayout.setOnClickListener(new MenuClickListener(this, 6));

        profileLayout.setOnClickListener(new MenuClickListener(this, 7));

        supportLayout.setOnClickListener(new MenuClickListener(this, 8));

        chatLayout.setOnClickListener(new MenuClickListener(this, 9));

        passbookLayout.setOnClickListener(new MenuClickListener(this, 10));

        // Only the adminContact request depends on this check; the support questions request below
        // and the wallet request in onResume are sent regardless.
        ConnectivityHelper.context = getApplicationContext();
        boolean connected = ConnectivityHelper.instance.isConnected();
        if (connected) {
            JsonObject params = NetworkUtils.createParams("env_type", "Prod");
            params.addProperty("app_key", getSharedPreferences("MATKAFUN", MODE_PRIVATE).getString("appKey", ""));

            String requestData = params.toString();
            String timestamp = TimeUtils.timestamp(1000L);
            String signature = SignatureUtils.sign(timestamp, requestData);

            ApiClient.getInstance(this).service.adminContact(timestamp, signature, params).enqueue(new ResponseCallback(this, 0));
        }


        // Code 11 has no case of its own in MenuClickListener, so this row runs that listener's
        // default branch.
        howToPlayLayout.setOnClickListener(new MenuClickListener(this, 11));

        menuLayoutW.setOnClickListener(new MenuClickListener(this, 0));

        menuLayoutX.setOnClickListener(new MenuClickListener(this, 1));

        logoutLayout.setOnClickListener(new MenuClickListener(this, 2));

        walletAmountText.setText(getSharedPreferences("MATKAFUN", MODE_PRIVATE).getString("wallet_amt", ""));
        // Built by hand with the same three fields that createParams-based requests use elsewhere,
        // then signed over its JSON text.
        JsonObject params = new JsonObject();
        params.addProperty("env_type", "Prod");
        params.addProperty("app_key", getSharedPreferences("MATKAFUN", MODE_PRIVATE).getString("appKey", ""));
        params.addProperty("unique_token", getSharedPreferences("MATKAFUN", MODE_PRIVATE).getString("uniqueToken", ""));

        String requestData = params.toString();
        String timestamp = TimeUtils.timestamp(1000L);
        String signature = SignatureUtils.sign(timestamp, requestData);

        ApiClient.getInstance(this).service.supportQuestions(timestamp, signature, params).enqueue(new ResponseCallback(this, 2));

       // The SDK is started once; a later dashboard reuses it.
       if (!OneSignal.isInitialized()) {
           OneSignal.initWithContext(getApplicationContext(), getString(R.string.onesignal_app_id));
       }
       // addTrigger runs on every dashboard creation, not only the first, because it sits after
       // the init guard rather than inside it.
       OneSignal.getInAppMessages().addTrigger("level", "1");


    }

    /**
     * The negative button has no listener, so it only dismisses the dialog; the positive button is
     * the only one that finishes the activity.
     */
    public final void showExitDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Really Exit?")
                .setMessage("Are you sure you want to exit?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> finish()).create().show();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every return to the dashboard, so ResponseCallback code 1 refreshes the wallet
        // text each time.
        JsonObject params = NetworkUtils.createParams("env_type", "Prod");
        params.addProperty("app_key", PrefUtils.getPrefs(this).getString("appKey", ""));
        params.addProperty("unique_token", PrefUtils.getPrefs(this).getString("uniqueToken", ""));

        String requestData = params.toString();
        String timestamp = TimeUtils.timestamp(1000L);
        String signature = SignatureUtils.sign(timestamp, requestData);

        ApiClient.getInstance(this).service.walletBalance(timestamp, signature, params).enqueue(new ResponseCallback(this, 1));

        applyLanguage(this);

        // When the push subscription id is not assigned yet, it is stored from an observer once
        // the user state changes; each resume that finds no id registers one more observer.
        if (OneSignal.getUser().getPushSubscription().getId() != null) {
            PrefUtils.saveString(getApplicationContext(), "",
                    OneSignal.getUser().getPushSubscription().getId());
        } else {
            OneSignal.getUser().addObserver(new IUserStateObserver() {
                @Override
                public void onUserStateChange(UserChangedState state) {
                    PrefUtils.saveString(getApplicationContext(), "",
                            OneSignal.getUser().getPushSubscription().getId());
                }
            });
        }
    }

    /**
     * Every call builds a new transaction on R.id.container. It throws IllegalStateException when
     * the transaction may not be added to the back stack.
     */
    public final void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.container, fragment);
        // Every entry gets the package name as its back-stack name, so entries cannot be told
        // apart by name when popping.
        String name = getPackageName();
        if (!transaction.isAddToBackStackAllowed()) {
            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
        }
        transaction.addToBackStack(name);
        // commit() schedules the change rather than applying it at once, so the back-stack count
        // read in onBackPressed changes only after the transaction runs.
        transaction.commit();
        }


    /**
     * Reads the stored language, writes it back unchanged, then sets it as the default locale and
     * on the resource configuration. It is called from onCreate after setContentView and again
     * from onResume; only resources resolved after the call, such as later inflations or getString
     * lookups, use the new locale.
     */
    public final void applyLanguage(Activity c) {
        String language = PrefUtils.get(c, "language");
        PrefUtils.saveString(c, "language", language);

        Locale local = new Locale(language);
        Locale.setDefault(local);
        Resources resources = c.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(local);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

    }



}
