/*
 * Lazily creates one FirebaseAnalytics instance for the default FirebaseApp's application context
 * and gives every caller that same instance. Double-checked locking on a private lock ensures that
 * concurrent first calls create it only once.
 */
package app.analytics

import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics

internal abstract class AnalyticsProvider {

    companion object {
        /**
         * Volatile, so a thread that reads outside the lock sees a fully published instance.
         */
        @Volatile
        private var analytics: FirebaseAnalytics? = null
        private val lock = Any()

        fun getAnalytics(): FirebaseAnalytics {
            val instance = analytics
            return if (instance != null) {
                instance
            } else {
                synchronized(lock) {
                    // Read again inside the lock, because another thread may have created the
                    // instance while this one waited.
                    val current = analytics
                    if (current != null) {
                        current
                    } else {
                        val defaultApp = FirebaseApp.getInstance()
                        val created = FirebaseAnalytics.getInstance(defaultApp.applicationContext)
                        analytics = created
                        created
                    }
                }
            }
        }
    }
}
