package com.callevel.caldaza.ui.paywall.flashsale

import app.media.BaseViewModel
import app.paywall.flashsale.PaywallFlashSaleData
import app.media.LoadState
import app.paywall3.PaywallTemplate
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/** The special offer: one subscription whose first period is sold at its introductory price. */
class FlashSaleViewModel : BaseViewModel() {
    lateinit var paywall: AdaptyPaywall
    lateinit var products: List<AdaptyPaywallProduct>

    /** Set with the data; Continue buys it. */
    var selectedProduct: AdaptyPaywallProduct? = null

    /** Set once the paywall's show has been reported to Adapty, so it is reported once. */
    var paywallShownLogged = false

    private val uiState = MutableStateFlow(
        FlashSaleUiState(PaywallFlashSaleData(emptyList(), "", "", "", 0L, "", ""), LoadState.Initial, error = null)
    )
    val uiStateFlow: StateFlow<FlashSaleUiState> = uiState.asStateFlow()

    /** A paywall that is not one product with the remote config keys below ends in the error state. */
    fun loadProducts() {
        try {
            val data = buildData()
            uiState.update { it.copy(data = data, state = LoadState.Success) }
        } catch (e: Exception) {
            uiState.update { it.copy(state = LoadState.Error, error = e) }
        }
    }

    private fun buildData(): PaywallFlashSaleData {
        require(products.size == 1) {
            "template [${PaywallTemplate.FLASH_SALE}] do not support multiple product. " +
                "Placement: ${paywall.placement.id}, Paywall Name: ${paywall.name}."
        }
        val dataMap = requireNotNull(paywall.remoteConfig?.dataMap) {
            "Adapty remote config is null. Placement: ${paywall.placement.id}, Paywall Name: ${paywall.name}"
        }
        val product = products[0]
        // Without an introductory phase the offer is the full price.
        val discounted = product.subscriptionDetails?.introductoryOfferPhases?.firstOrNull()?.price ?: product.price
        val data = try {
            @Suppress("UNCHECKED_CAST")
            PaywallFlashSaleData(
                offerBenefits = dataMap["paywall_benefits"] as List<String>,
                // The discount of the intro price, followed by the remote text: 50 and "% OFF".
                offerAmount = String.format("%.0f", 100 - discounted.amount.toFloat() / product.price.amount.toFloat() * 100) +
                    dataMap["paywall_amount_text"] as String,
                offerTitle = dataMap["paywall_title"] as String,
                offerDescription = dataMap["paywall_description"] as String,
                // Remote config numbers arrive as Double.
                totalCountDownTimeInMillis = (dataMap["paywall_countdown_millis"] as Double).toLong(),
                oldPrice = product.price.localizedString,
                discountedPrice = discounted.localizedString,
            )
        } catch (e: Exception) {
            throw Exception(
                "Adapty remote config isn't in the expected format. " +
                    " Placement: ${paywall.placement.id}, Paywall Name: ${paywall.name}. Underlying message: ${e.message}"
            )
        }
        selectedProduct = product
        return data
    }
}

data class FlashSaleUiState(
    val data: PaywallFlashSaleData,
    override val state: LoadState,
    val error: Throwable?,
) : app.media.UiState
