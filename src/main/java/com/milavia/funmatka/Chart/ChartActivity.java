package com.milavia.funmatka.Chart;

import app.bidlist.ScreenClickListener;

import snackbar.SnackbarHelper;

import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavia.funmatka.R;
import com.milavia.funmatka.utils.BaseActivity;
import com.milavia.funmatka.utils.ConnectivityHelper;

import web.ChartWebViewClient;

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

        // ConnectivityHelper.context must be set before isConnected() is called on the shared
        // instance.
        ConnectivityHelper helper = ConnectivityHelper.instance;
        ConnectivityHelper.context = getApplicationContext();
        boolean connected = ConnectivityHelper.instance.isConnected();
        if(connected){
            // This is the same R.id.web view as webView. JavaScript and DOM storage are turned on
            // before the page loads.
            WebView stuff = (WebView) findViewById(R.id.web);
            stuff.getSettings().setJavaScriptEnabled(true);
            stuff.getSettings().setDomStorageEnabled(true);
            stuff.setWebViewClient(new ChartWebViewClient());
            stuff.loadUrl(getIntent().getStringExtra("chrturl"));
        } else{
            {
                // When offline, the page is never loaded and the snackbar is anchored on the empty
                // web view. Nothing here retries later.
                SnackbarHelper.make(webView, "Network Not Available").show();
            }
        }

        backbutton.setOnClickListener(new ScreenClickListener(11,this));


    }
}
