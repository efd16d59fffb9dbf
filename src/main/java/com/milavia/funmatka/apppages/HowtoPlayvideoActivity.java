/*
 * Loads the link from the intent into a WebView with JavaScript enabled.
 */
package com.milavia.funmatka.apppages;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.milavia.funmatka.R;
import com.milavia.funmatka.utils.BaseActivity;

/**
 * Plays one how-to video: the page at the "videolink" extra, in a WebView.
 */
public class HowtoPlayvideoActivity extends BaseActivity {
    public WebView webView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_howto_play_video);
        webView = findViewById(R.id.video_web);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("videolink"));
    }
}
