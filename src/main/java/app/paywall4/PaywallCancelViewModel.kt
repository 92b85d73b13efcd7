/*
 * Turns a single-product Adapty paywall into the texts and prices of a cancellation offer and
 * publishes them through a state flow. A caller must assign paywall and paywallProducts first,
 * then call loadProducts, which builds the data and moves the state to Success, or to Error
 * carrying the thrown exception. The single product is kept in selectedProduct, and loaded turns
 * true only after a successful build.
 */
package app.paywall4

import app.media.BaseViewModel
import app.media.LoadState
import app.paywall3.PaywallTemplate
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class PaywallCancelViewModel : BaseViewModel() {
    private val _state = MutableStateFlow(
        PaywallCancelUiState(PaywallCancelData("", "", "", "", ""), LoadState.Initial, error = null)
    )
    val uiState = _state.asStateFlow()

    lateinit var paywall: AdaptyPaywall
    lateinit var paywallProducts: List<AdaptyPaywallProduct>
    
    var selectedProduct: AdaptyPaywallProduct? = null
        private set

    var loaded: Boolean = false
        private set

    /** Set once the paywall's show has been reported to Adapty, so it is reported once. */
    var paywallShownLogged = false

    /** Builds the offer from the paywall; a paywall that does not fit ends in the error state. */
    fun loadProducts() {
        // Any exception from the build, including reading an unassigned lateinit property, ends in
        // the Error state rather than propagating.
        try {
            val data = buildPaywallData()
            loaded = true
            _state.update { it.copy(data = data, state = LoadState.Success) }
        } catch (e: Exception) {
            _state.update { it.copy(state = LoadState.Error, error = e) }
        }
    }

    @Throws(Exception::class)
    private fun buildPaywallData(): PaywallCancelData {
        // Zero products also fall through to the else branch and throw.
        if (paywallProducts.size == 1) {
            val dataMap = paywall.remoteConfig?.dataMap ?: throw IllegalArgumentException(
                "Adapty remote config is null. Placement: ${paywall.placement.id}, Paywall Name: ${paywall.name}"
            )

            val title: String
            val description: String
            val discountText: String
            try {
                // Each key must hold a String; a missing key or a value of another type fails the
                // cast, and the catch rethrows with the placement and paywall name.
                title = dataMap["paywall_title"] as String
                description = dataMap["paywall_description"] as String
                discountText = dataMap["paywall_amount_text"] as String
            } catch (e: Exception) {
                throw Exception(
                    "Adapty remote config isn't in the expected format. " +
                            " Placement: ${paywall.placement.id}, Paywall Name: ${paywall.name}. " +
                            "Underlying message: ${e.message}"
                )
            }

            selectedProduct = paywallProducts[0]
            val priceInitial = selectedProduct!!.price
            // The first introductory offer phase sets the discounted price; with no such phase it
            // equals the full price, so the discount comes out as 0 percent.
            val priceDiscounted = selectedProduct!!.subscriptionDetails?.introductoryOfferPhases?.firstOrNull()?.price ?: priceInitial
            // Example: a full price of 10.00 and an intro price of 2.50 give 100 − 25 = 75,
            // formatted without decimals as "75" followed by discountText.
            val discountPercentage = 100f - priceDiscounted.amount.toFloat() / priceInitial.amount.toFloat() * 100f
            val discountAmount = String.format("%.0f", discountPercentage) + discountText

            return PaywallCancelData(
                offerAmount = discountAmount,
                offerTitle = title,
                offerDescription = description,
                oldPrice = priceInitial.localizedString,
                discountedPrice = priceDiscounted.localizedString,
            )
        } else {
            throw IllegalArgumentException(
                "template [${PaywallTemplate.CANCEL_OFFER}] do not support multiple product. Placement: ${paywall.placement.id}, Paywall Name: ${paywall.name}."
            )
        }
    }
}
