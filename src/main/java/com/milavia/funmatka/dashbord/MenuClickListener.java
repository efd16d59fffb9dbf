/*
 * Handles dashboard taps with one listener class. MainActivity creates one instance per view with
 * an integer code, and onClick switches on that code to open an activity, swap a fragment through
 * MainActivity.showFragment, toggle or close the drawer, or start a network call. Each case ends
 * in return, so no branch falls through into the next.
 */
package com.milavia.funmatka.dashbord;

import app.callback.MultiCallback;
import app.callback.ResponseHandler;

import android.content.Intent;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.milavia.funmatka.HowtoPlyActivity;
import com.milavia.funmatka.NotificationActivity;
import com.milavia.funmatka.SplashLayout;
import com.milavia.funmatka.mainproject.SupportFragment;
import com.milavia.funmatka.point.PassbookActivity;
import com.milavia.funmatka.utils.SignatureUtils;

import com.google.gson.JsonObject;

import app.point.handlers.HomeFragment;

import games.ActivityHolder;

import app.ui.NetworkUtils;

import prefs.PrefUtils;

import time.TimeUtils;

import app.api.ApiClient;

public final class MenuClickListener implements View.OnClickListener {
    public final MainActivity activity;
    /**
     * Fixed at construction and used to pick the switch case; MainActivity passes codes 0 to 11.
     */
    public final int menuItem;

    public MenuClickListener(MainActivity activity, int menuItem) {
        this.menuItem = menuItem;
        this.activity = activity;
    }


    @Override
    public final void onClick(View view) {
        switch (this.menuItem) {
            case 0:
                activity.startActivity(new Intent(activity, HowtoPlyActivity.class));
                activity.drawerLayout.closeDrawers();
                return;
            // Closes the drawer before swapping in a new DashboardFragment, which still goes onto
            // the back stack like any other fragment.
            case 1:
                activity.drawerLayout.closeDrawers();
                activity.showFragment(new DashboardFragment());
                return;
            // Starts SplashLayout and finishes MainActivity, so pressing back on the splash screen
            // does not return to this dashboard.
            case 2:
                activity.startActivity(new Intent(activity, SplashLayout.class));
                activity.drawerLayout.closeDrawers();
                activity.finish();
                return;
            case 3:
                activity.drawerLayout.closeDrawers();
                return;
            case 4:
                // The layout must hold a drawer at GravityCompat.START, or openDrawer throws
                // IllegalArgumentException.
                if (activity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    activity.drawerLayout.closeDrawers();
                } else {
                    DrawerLayout drawer = activity.drawerLayout;
                    drawer.openDrawer(GravityCompat.START);
                }
                return;
            case 5:
                activity.startActivity(new Intent(activity, NotificationActivity.class));
                return;
            // Cases 6 to 8 replace the fragment without touching the drawer, unlike cases 0 to 2,
            // which also close it.
            case 6:
                ActivityHolder _startgames = new ActivityHolder();
                activity.showFragment(_startgames);
                return;
            case 7:
                HomeFragment _profile = new HomeFragment();
                activity.showFragment(_profile);
                return;
            case 8:
                SupportFragment _support = new SupportFragment();
                activity.showFragment(_support);
                return;
            case 9:
                // The loading dialog is shown before the request and passed to ResponseHandler
                // with code 9, together with the activity.
                MultiCallback dialog = new MultiCallback(10);
                dialog.showLoadingDialog(activity);

                // Same signed-request pattern as the dashboard: the params are completed first,
                // then signed over their JSON text together with the timestamp.
                JsonObject params = NetworkUtils.createParams("env_type", "Prod");
                params.addProperty("app_key", PrefUtils.getPrefs(activity).getString("appKey", ""));
                params.addProperty("unique_token", PrefUtils.getPrefs(activity).getString("uniqueToken", ""));

                String requestData = params.toString();
                String timestamp = TimeUtils.timestamp(1000L);
                String signature = SignatureUtils.sign(timestamp, requestData);

                ApiClient.getInstance(activity).service.supportTickets(timestamp, signature, params).enqueue(new ResponseHandler(activity, 9, dialog));
                return;

            // Opens PassbookActivity without closing the drawer; default opens the same screen but
            // also closes the drawer, and it handles every code above 10.
            case 10:
                activity.startActivity(new Intent(activity, PassbookActivity.class));
                return;
            default:
                activity.startActivity(new Intent(activity, PassbookActivity.class));
                activity.drawerLayout.closeDrawers();
        }
    }
}
