/*
 * Runs the Capacitor bridge activity, calls ReferrerHelper.init once the bridge is created, and
 * disables the web view's overscroll effect on each start.
 */
package io.zalnotix.timo;

import android.os.Bundle;
import android.view.View;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReferrerHelper.init(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        getBridge().getWebView().setOverScrollMode(View.OVER_SCROLL_NEVER);
    }
}
