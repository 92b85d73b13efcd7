/*
 * Logs purchase events to the Facebook app events logger and ignores standard and screen events.
 * initialize must run before any purchase is tracked, because logger is lateinit and reading it
 * earlier throws. setUserId goes through the static AppEventsLogger call, so it does not depend on
 * initialize.
 */
package analytics

import android.content.Context
import android.os.Bundle
import com.facebook.appevents.AppEventsLogger
import com.facebook.internal.instrument.crashshield.CrashShieldHandler

data object FacebookAnalytics : AnalyticsTool {
    lateinit var logger: AppEventsLogger
    override fun setUserId(userId: String) {
        // Stores the user id on the SDK's executor
        AppEventsLogger.setUserID(userId)
    }

    override fun initialize(context: Context) {
        logger = AppEventsLogger.newLogger(context)
    }

    override fun trackEvent(event: TrackedEvent) {
        when (event) {
            is StandardEvent -> Unit
            is Screen -> Unit
            is PurchaseEvent -> {
                // Tags the purchase as a product with productId as its content id.
                val parameters = Bundle().apply {
                    putString(
                        "fb_content_type",
                        "product"
                    )
                    putString(
                        "fb_content_id",
                        event.productId
                    )
                }
                // Reads the lateinit logger once, so the same instance is both checked and used.
                val purchaseLogger = logger
                // Failures inside the events SDK are reported to its crash guard instead of propagating
                if (!CrashShieldHandler.isObjectCrashing(purchaseLogger)) {
                    try {
                        if (!CrashShieldHandler.isObjectCrashing(AppEventsLogger::class.java)) {
                            try {
                                purchaseLogger.logPurchase(event.price, event.currency, parameters)
                            } catch (e: Throwable) {
                                CrashShieldHandler.handleThrowable(e, AppEventsLogger::class.java)
                            }
                        }
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, purchaseLogger)
                    }
                }
            }
        }
    }

    override fun toString(): String = "FacebookAppEvent"
}
