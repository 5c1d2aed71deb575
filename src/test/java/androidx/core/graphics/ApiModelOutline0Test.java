/*
 * Checks that ApiModelOutline0 forwards a status change and a measurements event to a
 * GnssMeasurementsEvent.Callback unchanged, and that of0 hands back the very callback it receives.
 */
package androidx.core.graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.location.GnssMeasurementsEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiModelOutline0Test {
    @Test
    public void forwardsCallbacks() {
        // Single-element arrays let the anonymous callback write results out, because captured
        // locals must be effectively final; -1 means no status has arrived yet.
        int[] status = {-1};
        GnssMeasurementsEvent[] received = {null};
        GnssMeasurementsEvent.Callback callback = new GnssMeasurementsEvent.Callback() {
            @Override
            public void onStatusChanged(int s) {
                status[0] = s;
            }

            @Override
            public void onGnssMeasurementsReceived(GnssMeasurementsEvent event) {
                received[0] = event;
            }
        };
        // An empty event is enough, since only its identity is compared.
        GnssMeasurementsEvent event = new GnssMeasurementsEvent.Builder().build();

        ApiModelOutline0.onStatusChanged(callback, GnssMeasurementsEvent.Callback.STATUS_READY);
        ApiModelOutline0.onGnssMeasurementsReceived(callback, event);

        assertEquals(GnssMeasurementsEvent.Callback.STATUS_READY, status[0]);
        // assertSame requires the same object to reach the callback, not an equal copy.
        assertSame(event, received[0]);
        assertSame(callback, ApiModelOutline0.of0(callback));
    }
}
