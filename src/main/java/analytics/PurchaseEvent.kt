/*
 * Carries the product id, currency and price for purchase logging. Its event name is empty, and
 * each instance gets its own empty params map.
 */
package analytics

import java.math.BigDecimal
import java.util.Currency

data class PurchaseEvent(
    val productId: String,
    val currency: Currency,
    val price: BigDecimal,
) : TrackedEvent {
    override val eventName: String
        get() = ""

    override val params: LinkedHashMap<String, String> = LinkedHashMap()
}
