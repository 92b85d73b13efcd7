/*
 * Holds an Adapty paywall and its products and turns them into a single-product offer for the
 * screen. Callers assign paywall and paywallProducts, then call createProduct. That runs
 * createPaywallData, which reads seven remote-config keys, picks the only product as
 * selectedProduct and works out the discount. createProduct then publishes the result on uiState
 * as Success, or the thrown exception as Error. The flow starts as Initial with empty strings, so
 * collectors see that placeholder until createProduct runs.
 */
package paywall.blackfriday

import app.media.BaseViewModel
import app.media.LoadState
import app.paywall3.PaywallTemplate
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/** [a view model][androidx.lifecycle.ViewModel] for the [BlackFridayPaywallFragment].
 */
class BlackFridayPaywallViewModel: BaseViewModel() {

    /**
     * Both lateinit fields must be set before createProduct. If either is not, reading it throws
     * UninitializedPropertyAccessException, which createProduct catches into the Error state.
     */
    lateinit var paywall: AdaptyPaywall
    lateinit var paywallProducts: List<AdaptyPaywallProduct>
    /**
     * createPaywallData sets this to the single product, and PaywallClickListener only starts a
     * purchase while it is non-null.
     */
    var selectedProduct: AdaptyPaywallProduct? = null
    var isProcessing = false
    private val uiStateFlow = MutableStateFlow(
        BlackFridayPaywallUiState(
            data = BlackFridayPaywallData("", "", "","", listOf(),"","", "","" ),
            state = LoadState.Initial,
            error = null
        )
    )

    val uiState = uiStateFlow.asStateFlow()

    /** Set once the paywall's show has been reported to Adapty, so it is reported once. */
    var paywallShownLogged = false

    /** Builds the offer from the paywall; a paywall that does not fit ends in the error state. */
    fun createProduct() {
        try {
            val data = createPaywallData(this)
            uiStateFlow.update { it.copy(data = data, state = LoadState.Success) }
        } catch (e: Exception) {
            // Every Exception from createPaywallData lands here, including the config, cast and
            // product-count failures. The previous data is kept and only state and error change.
            uiStateFlow.update { it.copy(state = LoadState.Error, error = e) }
        }
    }

    companion object {
        /** Create paywall data from the remote config of the single paywall product.
         *
         * @param viewModel The view model holding the paywall and its products.
         */
        fun createPaywallData(
            viewModel: BlackFridayPaywallViewModel,
        ): BlackFridayPaywallData {
            // Exactly one product is accepted. Zero or several products both take the else branch
            // and throw.
            return when (viewModel.paywallProducts.size) {
                1 -> {
                    val paywall = viewModel.paywall

                    // A null remote config fails at once, with the placement ID and paywall name
                    // in the message.
                    val remoteConfig = paywall.remoteConfig?.dataMap
                        ?: throw IllegalArgumentException(
                            "Adapty remote config is null. " +
                                    "Placement: ${paywall.placement.id}, " +
                                    "Paywall Name: ${paywall.name}"
                        )

                    val benefits: List<String>
                    val description: String
                    val benefit: String
                    val productName: String
                    val title: String
                    val amountText: String
                    val banner: String

                        // A missing key yields null, which fails the cast to String. The
                        // List<String> cast checks only that the value is a List, not its
                        // elements. Any failure is rethrown with the placement, the name and the
                        // original message.
                        try {
                            benefits = remoteConfig["paywall_benefits"] as List<String>
                            description = remoteConfig["product_description"] as String
                            benefit = remoteConfig["product_benefit"] as String
                            productName = remoteConfig["product_name"] as String
                            title = remoteConfig["paywall_title"] as String
                            amountText = remoteConfig["paywall_amount_text"] as String
                            banner = remoteConfig["paywall_banner"] as String
                        } catch (e: Exception) {
                            throw Exception(
                                "Adapty remote config isn't in the expected format. " +
                                        " Placement: ${paywall.placement.id}, " +
                                        "Paywall Name: ${paywall.name}. " +
                                        "Underlying message: ${e.message}"
                            )
                        }

                    val product = viewModel.paywallProducts[0]
                    viewModel.selectedProduct = product

                    val price = product.price
                    // This is the price of the first introductory offer phase. When the product
                    // has none, it is the regular price, which makes the discount 0.
                    val introductoryPrice =
                        viewModel.selectedProduct!!.subscriptionDetails?.introductoryOfferPhases?.firstOrNull()?.price
                            ?: price
                    // Example: price 10.00 and introductory 4.00 give 100 - 0.4 * 100 = 60. With
                    // no decimals that formats as "60", using the default locale.
                    val offerPercentage =
                        (String.format(
                            "%.0f",
                            100 - introductoryPrice.amount.toFloat() / price.amount.toFloat() * 100
                        ))
                    // amountText from remote config is appended directly, with no space: "60"
                    // followed by the configured suffix.
                    val offerText = "$offerPercentage$amountText"

                    BlackFridayPaywallData(
                        title = title,
                        description = description,
                        benefit = benefit,
                        name = productName,
                        benefits = benefits,
                        banner = banner,
                        oldPrice = price.localizedString,
                        discountedPrice = introductoryPrice.localizedString,
                        offerAmount = offerText,
                    )
                }
                else -> {
                    val templateType = PaywallTemplate.DYNAMIC_BANNER_OFFER
                    throw IllegalArgumentException(
                        "template [$templateType] do not support multiple product. " +
                                "Placement: ${viewModel.paywall.placement.id}, " +
                                "Paywall Name: ${viewModel.paywall.name}."
                    )
                }
            }
        }
    }
}
