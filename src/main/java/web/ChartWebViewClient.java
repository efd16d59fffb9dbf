package web;

import android.webkit.WebViewClient;

/**
 * Keeps the chart page and the links it follows inside ChartActivity's WebView.
 */
public final class ChartWebViewClient extends WebViewClient {
}
