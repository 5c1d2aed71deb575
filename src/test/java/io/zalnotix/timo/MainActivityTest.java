/*
 * Launches MainActivity through create, start and resume, then checks the web view's over-scroll
 * mode. It also checks that an install referrer is written to the web app's CapacitorStorage
 * preferences under "referrer" only when the referrer client reports one. The referrer is supplied
 * through a JVM-wide system property.
 */
package io.zalnotix.timo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.android.installreferrer.api.InstallReferrerClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @After
    public void clearReferrer() {
        // System properties outlive a test, so without this a referrer set in one test would still
        // be reported in the next.
        System.clearProperty(InstallReferrerClient.REFERRER_PROPERTY);
    }

    @Test
    public void startsTheWebViewAndStoresTheReferrer() {
        // Set before the activity is built, so the referrer connection made during setup answers
        // OK with this value.
        System.setProperty(InstallReferrerClient.REFERRER_PROPERTY, "utm_source=store");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(View.OVER_SCROLL_NEVER, activity.getBridge().getWebView().getOverScrollMode());
        // The same preferences file the web app's storage uses, so the web app can read the stored
        // referrer.
        SharedPreferences prefs = activity.getSharedPreferences("CapacitorStorage", Context.MODE_PRIVATE);
        assertEquals("utm_source=store", prefs.getString("referrer", null));
    }

    @Test
    public void storesNothingWithoutTheStore() {
        // With the property unset, the referrer client answers "service unavailable", so nothing
        // may be stored.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertFalse(activity.getSharedPreferences("CapacitorStorage", Context.MODE_PRIVATE).contains("referrer"));
    }
}
