// Stand-in for Capacitor's BridgeActivity (Capacitor's Android library is not served): the host activity
// that makes the bridge and shows its web view.
package com.getcapacitor;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class BridgeActivity extends Activity {
    private Bridge bridge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This stub leaves the web view empty, unlike Capacitor, whose bridge loads the web app
        // into it.
        bridge = new Bridge(new WebView(this));
        setContentView(bridge.getWebView());
    }

    public Bridge getBridge() {
        return bridge;
    }
}
