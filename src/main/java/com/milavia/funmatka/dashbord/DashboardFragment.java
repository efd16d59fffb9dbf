/*
 * Builds the dashboard rate screen. It inflates the layout and keeps fourteen text views in public
 * fields. When a connection is reported, it sends three signed requests whose callbacks receive
 * this fragment. The two rate requests go to RatesCallback, which writes the main table (mode 0)
 * and the second table (mode 1) straight into those fields, so the fields must be assigned before
 * any request is enqueued. Each request body carries env_type, app_key and unique_token and is
 * signed together with a fresh timestamp. Without a connection only a snackbar is shown.
 */
package com.milavia.funmatka.dashbord;

import app.api.ApiClient;

import app.callback.MultiCallback;
import app.callback.ResponseDispatcher;

import com.google.android.material.snackbar.Snackbar;

import time.TimeUtils;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ui.NetworkUtils;

import prefs.PrefUtils;

import com.milavia.funmatka.R;
import com.milavia.funmatka.utils.ConnectivityHelper;
import com.milavia.funmatka.utils.SignatureUtils;

import com.google.gson.JsonObject;

import retrofit2.Call;

public class DashboardFragment extends Fragment {

    /**
     * These are public so RatesCallback can set their text, and the names ending in 2 belong to
     * the second rate table. They stay null until onCreateView runs, so a callback arriving
     * earlier would find no views.
     */
    public TextView singleDigitText,singlePanaText,jodiDigitText,redBracketText,doublePanaText,triplePanaText,
            halfSangamOpenText,halfSangamCloseText,fullSangamText,singleDigitText2,singlePanaText2,doublePanaText2,
            triplePanaText2,extraText;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view =  layoutInflater.inflate(R.layout.fragment_dashboard, viewGroup, false);
        singleDigitText = view.findViewById(R.id.single_digit_text);
        jodiDigitText = view.findViewById(R.id.jodi_digit_text);
        redBracketText = view.findViewById(R.id.red_bracket_text);
        singlePanaText = view.findViewById(R.id.single_pana_text);
        doublePanaText = view.findViewById(R.id.double_pana_text);
        triplePanaText = view.findViewById(R.id.tripple_pana_text);
        halfSangamOpenText = view.findViewById(R.id.half_sangam_open_text);
        halfSangamCloseText = view.findViewById(R.id.half_sangam_close_text);
        fullSangamText = view.findViewById(R.id.full_sangam_text);
        singleDigitText2 = view.findViewById(R.id.single_digit_text_2);
        singlePanaText2 = view.findViewById(R.id.single_pana_text_2);
        doublePanaText2 = view.findViewById(R.id.double_pana_text_2);
        triplePanaText2 = view.findViewById(R.id.tripple_pana_text_2);
        extraText = view.findViewById(R.id.extra_text);

        // getActivity is dereferenced here, so the fragment must already be attached. The
        // application context is stored statically on ConnectivityHelper before its instance is
        // asked about the connection.
        Context context = getActivity();
        ConnectivityHelper.context = context.getApplicationContext();

        if(ConnectivityHelper.instance.isConnected()) {
            // Used here only to show the loading dialog and to be handed to the app-details
            // callback.
            MultiCallback multiCallback = new MultiCallback(10);


            JsonObject ratesParams = NetworkUtils.createParams("env_type", "Prod");
            ratesParams.addProperty("app_key", PrefUtils.get(getActivity(), "appKey"));
            ratesParams.addProperty("unique_token", PrefUtils.get(getActivity(), "uniqueToken"));
            // The signature is computed over this serialized string, so any property added to
            // ratesParams after this point would fall outside it.
            String ratesBody = ratesParams.toString();
            String ratesTimestamp = TimeUtils.timestamp(1000L);
            String ratesSignature = SignatureUtils.sign(ratesTimestamp, ratesBody);
            Call<JsonObject> ratesCall = ApiClient.getInstance(getActivity()).service.getRates(ratesTimestamp, ratesSignature, ratesParams);
            // Mode 0 makes RatesCallback fill the first table.
            ratesCall.enqueue(new RatesCallback(this, 0));




            // It has the same three properties as the first request, but gets its own timestamp
            // and signature.
            JsonObject altRatesParams = new JsonObject();
            altRatesParams.addProperty("env_type", "Prod");
            altRatesParams.addProperty("app_key", PrefUtils.get(getActivity(), "appKey"));
            altRatesParams.addProperty("unique_token", PrefUtils.get(getActivity(), "uniqueToken"));
            String altRatesBody = altRatesParams.toString();
            String altRatesTimestamp = TimeUtils.timestamp(1000L);
            String altRatesSignature = SignatureUtils.sign(altRatesTimestamp, altRatesBody);
            Call<JsonObject> altRatesCall = ApiClient.getInstance(getActivity()).service.getRatesAlt(altRatesTimestamp, altRatesSignature, altRatesParams);
            // Mode 1 sends this response to the views of the second table.
            altRatesCall.enqueue(new RatesCallback(this, 1));


            // The dialog is shown after both rate calls are enqueued. Neither RatesCallback holds
            // this MultiCallback; only the app-details response shares it.
            multiCallback.showLoadingDialog(getActivity());

            JsonObject appDetailsParams = new JsonObject();
            appDetailsParams.addProperty("env_type", "Prod");
            appDetailsParams.addProperty("app_key", PrefUtils.get(getActivity(), "appKey"));
            appDetailsParams.addProperty("unique_token", PrefUtils.get(getActivity(), "uniqueToken"));
            String appDetailsBody = appDetailsParams.toString();
            String appDetailsTimestamp = TimeUtils.timestamp(1000L);
            String appDetailsSignature = SignatureUtils.sign(appDetailsTimestamp, appDetailsBody);

            Call<JsonObject> appDetailsCall = ApiClient.getInstance(getActivity()).service.getAppDetails(appDetailsTimestamp,appDetailsSignature,appDetailsParams);
            appDetailsCall.enqueue(new ResponseDispatcher(this, 9, multiCallback));

        }
        else {
            // The snackbar is anchored on singleDigitText, which is already assigned here. No
            // request is sent, so the tables keep whatever the layout defines.
            Snackbar.make(singleDigitText, "Network Not Available", Snackbar.LENGTH_LONG).show();
        }
        return   view;
    }

}
