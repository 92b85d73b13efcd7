/*
 * Turns an Adapty paywall and its products into credit-pack screen state and tracks which product
 * the user picked. Callers must assign paywall and paywallProducts before loadProducts.
 * loadProducts runs parseRemoteConfig and publishes through uiStateFlow either the parsed data
 * with Success or the exception with Error. parseRemoteConfig also sets selectedProduct to the
 * recommended product, and selectPackage later replaces it while moving the isSelected flag in the
 * published packs.
 */
package app.paywall.credit

import app.media.BaseViewModel
import app.media.LoadState
import app.paywall.subscriptions.CreditPackageUiModel
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class PaywallCreditViewModel(
) : BaseViewModel() {

    /**
     * Starts in Initial with no data or error; the state's hasActiveSub keeps its false default,
     * since this class never changes it.
     */
    private val uiState = MutableStateFlow(PaywallCreditUiState(null, LoadState.Initial, error = null))
    val uiStateFlow = uiState.asStateFlow()

    /**
     * Reading either lateinit before assignment throws UninitializedPropertyAccessException, which
     * loadProducts catches and shows as the Error state.
     */
    lateinit var paywall: AdaptyPaywall
    lateinit var paywallProducts: List<AdaptyPaywallProduct>

    var selectedProduct: AdaptyPaywallProduct? = null

    var hasActiveSub = false

    /** Set once the paywall's show has been reported to Adapty, so it is reported once. */
    var paywallShownLogged = false

    /**
     * Builds the packs from the paywall's remote config; one that does not fit ends in the error
     * state.
     */
    fun loadProducts() {
        try {
            val data = parseRemoteConfig()
            uiState.update { it.copy(data = data, state = LoadState.Success) }
        } catch (e: Exception) {
            uiState.update { it.copy(state = LoadState.Error, error = e) }
        }
    }

    fun parseRemoteConfig(): PaywallCreditData {
        // A missing remote config or data map fails with IllegalArgumentException naming the
        // placement id and paywall name.
        val dataMap = requireNotNull(paywall.remoteConfig?.dataMap) {
            "Adapty remote config is null. Placement: ${paywall.placement.id}, Paywall Name: ${paywall.name}"
        }

        val benefits: List<String>
        val productNames: List<String>
        val title: String
        val recommendedProductIndex: Int

        try {
            benefits = dataMap["paywall_benefits"] as List<String>
            productNames = dataMap["product_names"] as List<String>
            title = dataMap["paywall_title"] as String
            // The cast expects a Double, so a value of 1.0 gives index 1 and a missing key gives
            // 0; a value of another type throws and is rewrapped below.
            recommendedProductIndex = (dataMap["recommended_product_index"] as Double?)?.toInt() ?: 0

        } catch (e: Exception) {
            throw Exception(
                "Adapty remote config isn't in the expected format. " +
                        " Placement: ${paywall.placement.id}, Paywall Name: ${paywall.name}. Underlying message: ${e.message}"
            )
        }

        // Builds one pack per product, in product order. productNames needs at least as many
        // entries as there are products, and the recommended index must lie inside the product
        // list. Otherwise IndexOutOfBoundsException escapes this method uncaught here and reaches
        // loadProducts' catch.
        val credits = paywallProducts
            .mapIndexed { index, paywallProduct ->
                CreditPackageUiModel(
                    index = index,
                    name = productNames[index],
                    price = paywallProduct.price.localizedString,
                    isSelected = index == recommendedProductIndex
                )
            }

        // Default selected product
        selectedProduct = paywallProducts[recommendedProductIndex]

        // Returned only after selectedProduct is set, so a successful parse leaves a default
        // selection matching the pack marked isSelected.
        return PaywallCreditData(
            title = title,
            packages = credits,
            benefits = benefits
        )
    }

    fun selectPackage(packageUiModel: CreditPackageUiModel) {
        // A pack's index is its position in paywallProducts, as assigned when the packs were
        // built.
        selectedProduct = paywallProducts[packageUiModel.index]

        // Rewrites every pack so only the tapped one is selected; for example, tapping index 2 of
        // 3 gives false, false, true. With no data loaded, the data stays null.
        uiState.update { state ->
            state.copy(
                data = state.data?.let { data ->
                    data.copy(
                        packages = data.packages.map {
                            it.copy(
                                isSelected = it.index == packageUiModel.index
                            )
                        }
                    )
                }
            )
        }
    }
}
