/*
 * Casts untyped objects to decoder, GNSS-measurement and outcome-receiver types, and forwards
 * calls to GNSS callbacks, all as static methods.
 */
package androidx.core.graphics

import android.graphics.ImageDecoder.OnHeaderDecodedListener
import android.location.GnssMeasurementsEvent
import android.location.GnssMeasurementsEvent.Callback
import android.os.OutcomeReceiver
import android.view.WindowInsets

/** Helpers that keep references to API-level-specific types out of their callers. */
object ApiModelOutline0 {
  /**
   * Each of* cast returns null for null and throws ClassCastException when a non-null object has a
   * different type.
   */
  @JvmStatic
  fun of(o: Any?): OnHeaderDecodedListener? = o as OnHeaderDecodedListener?

  @JvmStatic
  fun of0(o: Any?): Callback? = o as Callback?

  @JvmStatic
  fun of1(o: Any?): OutcomeReceiver<*, *>? = o as OutcomeReceiver<*, *>?

  @JvmStatic
  fun `type`(): Class<*> = Callback::class.java

  /**
   * Every call creates a separate builder; none is cached.
   */
  @JvmStatic
  fun newWindowInsetsBuilder(): WindowInsets.Builder = WindowInsets.Builder()

  /**
   * Calls the callback directly on the caller's thread, with no checks.
   */
  @JvmStatic
  fun onStatusChanged(callback: Callback, status: Int) = callback.onStatusChanged(status)

  @JvmStatic
  fun onGnssMeasurementsReceived(callback: Callback, event: GnssMeasurementsEvent) = callback.onGnssMeasurementsReceived(event)
}
