/*
 * Holds the five offer strings for the cancel screen, all required and non-null.
 */
package app.paywall4

data class PaywallCancelData(
    val offerAmount: String,
    val offerTitle: String,
    val offerDescription: String,
    val oldPrice: String,
    val discountedPrice: String,
)
