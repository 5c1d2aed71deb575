/*
 * Reads the install referrer string once and stores it under "referrer" in the same preferences
 * file the task widget reads.
 */
package io.zalnotix.timo;

import android.content.Context;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;

public class ReferrerHelper {
    public static void init(final Context context) {
        InstallReferrerClient client = InstallReferrerClient.newBuilder(context).build();
        // The connection is asynchronous: init returns at once, and the listener runs later.
        client.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    try {
                        // The connection is ended only on this success path; a failed setup or an
                        // exception skips endConnection.
                        String ref = client.getInstallReferrer().getInstallReferrer();
                        if (ref != null) {
                            // apply() writes to memory at once and to disk in the background, so
                            // the callback does not block.
                            context.getSharedPreferences("CapacitorStorage", Context.MODE_PRIVATE)
                                    .edit().putString("referrer", ref).apply();
                        }
                        client.endConnection();
                    } catch (Exception e) {
                        Log.e("Referrer", "Error", e);
                    }
                }
            }
            @Override public void onInstallReferrerServiceDisconnected() {}
        });
    }
}
