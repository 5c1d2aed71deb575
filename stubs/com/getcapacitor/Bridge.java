// Stand-in for Capacitor's Bridge (Capacitor's Android library is not served): it only holds the web view
// that the web app runs in.
package com.getcapacitor;

import android.webkit.WebView;

public class Bridge {
    private final WebView webView;

    public Bridge(WebView webView) {
        this.webView = webView;
    }

    public WebView getWebView() {
        return webView;
    }
}
