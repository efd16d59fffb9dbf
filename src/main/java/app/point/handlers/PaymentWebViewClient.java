/*
 * Watches a payment page in a WebView. Once the page reaches the success page under
 * PrefUtils.baseUrl, it asks the payment API for the status of transactionId, using a Basic
 * credential built from the stored key pair. The two modes differ only in the status callback:
 * mode 0 reports to the hosting UpiGatewayActivity, and any other mode reports to a
 * PaymentCallbackListener. The caller must set activity, progressView and transactionId before
 * pages load, because the overrides dereference them. Any SSL error closes the activity, and links
 * that are not https are sent outside the WebView.
 */
package app.point.handlers;

import app.callback.PaymentCallback;

import payment.PaymentCallbackListener;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Base64;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.milavia.funmatka.point.UpiGatewayActivity;

import util.RequestHelper;

import prefs.PrefUtils;

import app.api.PaymentApi;
import app.api.RetrofitClient;

public final class PaymentWebViewClient extends WebViewClient {
    /**
     * In mode 0 this must be a UpiGatewayActivity, because onPageFinished casts it to that type.
     */
    public Activity activity;
    public final int mode;
    public TextView progressView;
    public String transactionId;

    public PaymentWebViewClient(int mode) {
        super();
        this.mode = mode;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        switch (mode) {
            case 0:
                super.onPageFinished(webView, url);
                progressView.setVisibility(View.GONE);
                // Only an exact match counts, so a success URL carrying a query string or fragment
                // skips the status check.
                if (url.equals(PrefUtils.baseUrl + "success.html")) {
                    UpiGatewayActivity upiActivity = (UpiGatewayActivity) this.activity;
                    // The header value is "Basic " followed by the Base64 of the key, a colon and
                    // the api value. NO_WRAP keeps the encoding on one line with no trailing
                    // newline, as a header value requires.
                    String credentials = RequestHelper.join("Basic ", Base64.encodeToString((PrefUtils.razorpayKey + ":" + PrefUtils.razorpayApi).getBytes(), Base64.NO_WRAP));
                    ((PaymentApi) RetrofitClient.getClient().create(PaymentApi.class)).checkPaymentStatus(credentials, this.transactionId).enqueue(new PaymentCallback(upiActivity, 20, this.transactionId));
                    return;
                }
                return;
            default:
                super.onPageFinished(webView, url);
                progressView.setVisibility(View.GONE);
                if (url.equals(PrefUtils.baseUrl + "success.html")) {
                    String credentials = RequestHelper.join("Basic ", Base64.encodeToString((PrefUtils.razorpayKey + ":" + PrefUtils.razorpayApi).getBytes(), Base64.NO_WRAP));
                    ((PaymentApi) RetrofitClient.getClient().create(PaymentApi.class)).checkPaymentStatus(credentials, this.transactionId).enqueue(new PaymentCallbackListener(20));
                    return;
                }
                return;
        }
    }

    @Override
    public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // Both modes react the same way: the hosting activity is finished for any SSL error.
        switch (mode) {
            case 0:
                this.activity.finish();
                break;
            default:
                this.activity.finish();
                break;
        }
    }

    // Hands non-https links to an external app; the WebView itself loads only https URLs.
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        switch (mode) {
            case 0:
                // False is returned only for an https URL, so the WebView loads it itself.
                String url = webResourceRequest.getUrl().toString();
                // The test is true for every URL that does not start with https, so a plain http
                // link is also handed to an external app. If no app can handle it, the exception
                // is ignored, and the WebView is still told not to load the link.
                if (!url.startsWith("https") || !url.startsWith("http")) {
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse(webResourceRequest.getUrl().toString()));
                        this.activity.startActivityForResult(intent, 2001);
                    } catch (ActivityNotFoundException e) {
                    }
                }
                return !url.startsWith("https");
            default:
                String link = webResourceRequest.getUrl().toString();
                if (!link.startsWith("https") || !link.startsWith("http")) {
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse(webResourceRequest.getUrl().toString()));
                        this.activity.startActivityForResult(intent, 2001);
                    } catch (ActivityNotFoundException e) {
                    }
                }
                return !link.startsWith("https");
        }
    }
}
