package app.analytics2

import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics

internal abstract class AnalyticsProvider {

    companion object {
        @Volatile
        private var analytics: FirebaseAnalytics? = null
        private val lock = Any()

        /**
         * The volatile read skips the lock once set; re-reading inside the lock keeps two callers
         * from both creating an instance.
         */
        fun getAnalytics(): FirebaseAnalytics {
            val instance = analytics
            return if (instance != null) {
                instance
            } else {
                synchronized(lock) {
                    val instance2 = analytics
                    if (instance2 != null) {
                        instance2
                    } else {
                        // The default app is initialized before its context is used.
                        val defaultApp = FirebaseApp.getInstance()
                        val instance3 = FirebaseAnalytics.getInstance(defaultApp.applicationContext)
                        analytics = instance3
                        instance3
                    }
                }
            }
        }
    }
}
