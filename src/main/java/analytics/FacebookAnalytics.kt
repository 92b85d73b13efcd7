package analytics

import android.os.Bundle
import android.util.Log
import com.callevel.caldaza.ui.main.MainActivity

data object FacebookAnalytics : AnalyticsTool {
    /**
     * This is set only by initialize, so earlier use throws UninitializedPropertyAccessException.
     */
    lateinit var logger: X6.c_2
    override fun setUserId(userId: String) {
        if (!G3.d_2.c) {
            Log.w("d", "initStore should have been called before calling setUserID")
            G3.d_2.a()
        }
        if (G3.m_2.b() == null) {
            I5.e_2.H()
        }
        // checkNotNull throws IllegalStateException if it is still null after I5.e_2.H().
        val executor = checkNotNull(G3.m_2.b())
        // Stores the user id on the SDK's executor
        executor.execute(G3.c_2(userId, 0))
    }

    override fun initialize(context: MainActivity) {
        logger = X6.c_2().apply {
            d = G3.m_2(context, null)
        }
    }

    override fun trackEvent(event: AnalyticsEvent2) {
        // Only purchases reach Facebook here, so standard and screen events are dropped.
        when (event) {
            is StandardEvent -> Unit
            is Screen -> Unit
            is PurchaseEvent -> {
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
                // This throws ClassCastException if d holds anything other than G3.m_2.
                val purchaseLogger = logger.d as G3.m_2
                // Failures inside the events SDK are reported to its crash guard instead of propagating
                if (!e4.a_2.b(purchaseLogger)) {
                    try {
                        if (!e4.a_2.b(G3.m_2::class.java)) {
                            try {
                                // Price and currency are passed directly, and the product id
                                // travels in the bundle.
                                purchaseLogger.h(event.price, event.currency, parameters, false, null)
                            } catch (e: Throwable) {
                                e4.a_2.a(e, G3.m_2::class.java)
                            }
                        }
                    } catch (e: Throwable) {
                        e4.a_2.a(e, purchaseLogger)
                    }
                }
            }
        }
    }

    override fun toString(): String = "FacebookAppEvent"
}
