/*
 * Sets up the market list and, each time the view is created, requests the games and settings
 * behind a loading dialog. The adapter holds the same games list the fragment owns, so games added
 * to it appear once the adapter is notified. updateViews() turns the saved settings into the
 * wallet text, the maintenance banner and an update dialog, and onPause cancels call once it has
 * started.
 */
package games;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.bidlist.ContextHolder;
import app.callback.MultiCallback;
import app.callback.ResponseDispatcher;
import app.dialog.MessageDialog;

import com.milavia.funmatka.R;
import com.milavia.funmatka.dashbord.MainActivity;
import com.milavia.funmatka.utils.SignatureUtils;

import java.util.ArrayList;

import app.ui.NetworkUtils;
import prefs.PrefUtils;
import com.google.gson.JsonObject;
import retrofit2.Call;
import time.TimeUtils;

/**
 * The dashboard's home: the list of markets. Each start loads the games and the user's settings
 * (ResponseDispatcher 15), which then calls updateViews().
 */
public class ActivityHolder extends Fragment {
    public Call call;
    public Activity activity;
    /**
     * Shared by reference as gameAdapter.items; replacing it with a new list would leave the
     * adapter reading the old one.
     */
    public final ArrayList games = new ArrayList<>();
    public ContextHolder gameAdapter;
    public TextView maintenanceText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_games, container, false);
        // Kept in a field because updateViews() runs later, after the reply, and still needs a
        // Context.
        activity = getActivity();
        maintenanceText = view.findViewById(R.id.maintenance_text);
        RecyclerView list = view.findViewById(R.id.game_list);
        list.setLayoutManager(new LinearLayoutManager(activity));
        gameAdapter = new ContextHolder(0);
        gameAdapter.inflater = inflater;
        gameAdapter.items = games;
        gameAdapter.context = activity;
        list.setAdapter(gameAdapter);

        // Used only for its loading dialog, which is shown before the request and passed to the
        // dispatcher along with it.
        MultiCallback loader = new MultiCallback(10);
        loader.showLoadingDialog(activity);
        JsonObject params = NetworkUtils.createParams("env_type", "Prod");
        params.addProperty("app_key", PrefUtils.get(activity, "appKey"));
        params.addProperty("unique_token", PrefUtils.get(activity, "uniqueToken"));
        String timestamp = TimeUtils.timestamp(1000L);
        // The signature covers params.toString() exactly, so every property must be added before
        // this line.
        String signature = SignatureUtils.sign(timestamp, params.toString());
        ApiClient.getInstance(activity).service.games(timestamp, signature, params).enqueue(new ResponseDispatcher(this, 15, loader));
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // isExecuted() becomes true once the call has been enqueued, so only a started request is
        // cancelled; a null call is skipped.
        if (call != null && call.isExecuted()) {
            call.cancel();
        }
    }

    /**
     * Shows what the settings just saved say: the wallet, the maintenance message when its status
     * is "1", and an update offer (MultiCallback 15 opens the link) when the current version
     * differs from this app's.
     */
    public void updateViews() {
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).walletAmountText.setText(PrefUtils.get(activity, "wallet_amt"));
        }
        boolean maintenance = PrefUtils.get(activity, "maintainence_msg_status").equals("1");
        maintenanceText.setVisibility(maintenance ? View.VISIBLE : View.GONE);
        maintenanceText.setText(PrefUtils.get(activity, "app_maintainence_msg"));
        String version;
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // When no version is found, any non-empty saved version differs from null, so the
            // update offer is shown.
            version = null;
        }
        String current = PrefUtils.get(activity, "user_current_version");
        // An empty saved version never triggers the offer; otherwise the offer appears whenever
        // the saved version differs from the installed one.
        if (!current.isEmpty() && !current.equals(version)) {
            MessageDialog dialog = new MessageDialog(PrefUtils.get(activity, "message"), "true");
            dialog.show(activity);
            dialog.listener = new MultiCallback(this, 15, dialog);
        }
    }
}
