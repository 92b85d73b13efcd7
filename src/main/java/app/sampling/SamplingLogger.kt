/*
 * Forwards an event to the TypedHolder only when the process-wide sample flag is set and the event
 * name contains gps; every other call is dropped.
 */
package app.sampling

import android.content.Context
import android.os.Bundle
import app.wrapper.TypedHolder
import kotlin.random.Random

class SamplingLogger(context: Context) {

    val logger = TypedHolder(context, 5)

    fun logGpsEvent(bundle: Bundle?, event: String) {
        if (sampled && event.contains("gps")) logger.logEvent(bundle, event)
    }

    companion object {
        // Decided once per process: roughly one in ten thousand processes forwards gps events
        @JvmField
        val sampled = Random.nextDouble() <= 0.0001
    }
}
