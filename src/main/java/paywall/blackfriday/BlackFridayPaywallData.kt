/*
 * The offer strings, benefit list and banner that createPaywallData builds from the paywall's
 * remote config.
 */
package paywall.blackfriday

data class BlackFridayPaywallData(
    val title: String,
    val description: String,
    val benefit: String,
    val name: String,
    val benefits: List<String>,
    val banner:String,
    val oldPrice: String,
    val discountedPrice:String,
    val offerAmount:String
)
