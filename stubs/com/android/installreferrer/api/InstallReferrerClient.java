// Stand-in for Google Play's Install Referrer library and the Play Store service behind it (not served).
// The store's referrer comes from the system property "installreferrer.referrer": set, a connection
// answers 0 (OK) and that referrer; unset, it answers 1 (service unavailable), as on a phone without
// the Play Store.
package com.android.installreferrer.api;

import android.content.Context;

public class InstallReferrerClient {
    public static final String REFERRER_PROPERTY = "installreferrer.referrer";

    private String referrer;

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(InstallReferrerStateListener listener) {
        referrer = System.getProperty(REFERRER_PROPERTY);
        // This stub answers synchronously from a system property; the library answers later, after
        // binding to the Play Store service.
        listener.onInstallReferrerSetupFinished(referrer != null
                ? InstallReferrerResponse.OK : InstallReferrerResponse.SERVICE_UNAVAILABLE);
    }

    public ReferrerDetails getInstallReferrer() {
        return new ReferrerDetails(referrer);
    }

    public void endConnection() {
        referrer = null;
    }

    public static final class InstallReferrerResponse {
        public static final int OK = 0;
        public static final int SERVICE_UNAVAILABLE = 1;
    }

    public static class Builder {
        public InstallReferrerClient build() {
            return new InstallReferrerClient();
        }
    }
}
