/*
 * Forwards an event to Facebook's InternalAppEventsLogger only when the process-wide sample flag is set and the event
 * name contains gps; every other call is dropped.
 */
package app.sampling

import android.content.Context
import android.os.Bundle
import com.facebook.appevents.InternalAppEventsLogger
import kotlin.random.Random

class SamplingLogger(context: Context) {

    val logger = InternalAppEventsLogger(context)

    fun logGpsEvent(bundle: Bundle?, event: String) {
        if (sampled && event.contains("gps")) logger.logEventImplicitly(event, bundle)
    }

    companion object {
        // Decided once per process: roughly one in ten thousand processes forwards gps events
        @JvmField
        val sampled = Random.nextDouble() <= 0.0001
    }
}
