/*
 * Opens a payment page in a WebView. The URL and order id come from the launching Intent,
 * JavaScript is enabled, the page is loaded, and a PaymentWebViewClient is attached that holds
 * this activity, the order id and the title view.
 */
package com.milavia.funmatka.point;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.milavia.funmatka.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;
import java.util.Map;

import app.point.handlers.PaymentWebViewClient;

public class ImbPaymentActivity extends AppCompatActivity {
    public WebView webView;
    public TextView titleView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_webview);
        titleView = findViewById(R.id.titleView);
        webView = findViewById(R.id.webview);
        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);
        Intent view = getIntent();
        String url = view.getStringExtra("imburl");
        String orderid = view.getStringExtra("orderid");
        // Compatibility mode lets a secure page load some insecure content instead of blocking all
        // of it.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Built but never attached to the request
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer your_token_here");
        headers.put("Custom-Header", "value");
        webView.loadUrl(url);
        // The same client class serves UpiGatewayActivity, which constructs it with 0 instead of
        // 1; here the order id becomes its transactionId.
        PaymentWebViewClient client = new PaymentWebViewClient(1);
        client.activity = this;
        client.transactionId = orderid;
        client.progressView = titleView;
        webView.setWebViewClient(client);
    }
}
