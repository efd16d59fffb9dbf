/*
 * Shows a chart page inside a WebView, titled from the "chartname" intent extra and loaded from
 * the "chrturl" extra. The page loads only when the connectivity check passes; otherwise a long
 * snackbar reports that there is no network and the WebView stays empty. The back button gets a
 * ScreenClickListener built with code 11 and this activity.
 */
package com.milavia.funmatka.Chart;

import app.bidlist.ScreenClickListener;

import com.google.android.material.snackbar.Snackbar;

import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavia.funmatka.R;
import com.milavia.funmatka.utils.BaseActivity;
import com.milavia.funmatka.utils.ConnectivityHelper;

public class ChartActivity extends BaseActivity {

    public WebView webView;
    public TextView title;
    public ImageView backbutton;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.chartlayout);
        webView = findViewById(R.id.web);
        title = findViewById(R.id.title);
        backbutton = findViewById(R.id.backbtn);
        String text = getIntent().getStringExtra("chartname");
        title.setText(text);

        // The helper's static context is set to the application context just before its instance
        // is asked about connectivity.
        ConnectivityHelper.context = getApplicationContext();
        boolean connected = ConnectivityHelper.instance.isConnected();
        if(connected){
            // JavaScript and DOM storage are turned on before the page loads.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            // A plain WebViewClient makes link clicks load inside this WebView rather than leaving
            // the app.
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(getIntent().getStringExtra("chrturl"));
        } else{
            {
                Snackbar.make(webView, "Network Not Available", Snackbar.LENGTH_LONG).show();
            }
        }

        backbutton.setOnClickListener(new ScreenClickListener(11,this));


    }
}
