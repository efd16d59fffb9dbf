/*
 * Starts a payment inside a WebView. It posts the order id, the stored user mobile and the amount
 * as a form body to the payment URL held by PrefUtils. It then attaches a PaymentWebViewClient
 * that holds this activity, the order id and the title view.
 */
package com.milavia.funmatka.point;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import prefs.PrefUtils;

import com.milavia.funmatka.R;

import androidx.appcompat.app.AppCompatActivity;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import app.point.handlers.PaymentWebViewClient;

public class UpiGatewayActivity extends AppCompatActivity {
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
        // The amount arrives in the Intent extra named point.
        String amount = view.getStringExtra("point");
        String orderId = view.getStringExtra("orderid");
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Built but never attached to the request
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer your_token_here");
        headers.put("Custom-Header", "value");
        StringBuilder bodyBuilder = new StringBuilder();
        // With order id 42 and amount 500, the body becomes orderId=42&mobile=<stored
        // mobile>&amount=500, with each value appended as it is.
        bodyBuilder.append("orderId=").append(orderId).append("&mobile=").append(PrefUtils.getPrefs(this).getString("usermobile",""));
        bodyBuilder.append("&amount=").append(amount);
        byte[] postData = bodyBuilder.toString().getBytes(StandardCharsets.UTF_8);
        // postUrl sends the bytes as the body of a POST request, unlike the plain GET load in
        // ImbPaymentActivity.
        webView.postUrl(PrefUtils.paymentUrl, postData);
        // Constructed with 0 here and with 1 in ImbPaymentActivity.
        PaymentWebViewClient client = new PaymentWebViewClient(0);
        client.activity = this;
        client.transactionId = orderId;
        client.progressView = titleView;
        webView.setWebViewClient(client);
    }
}
