/*
 * Turns an Adapty paywall's remote config and products into a list of package rows for the
 * subscriptions screen, published through a read-only StateFlow. Callers must set the paywall and
 * paywallProducts before loadProducts runs. loadProducts calls buildPaywallContent, which reads
 * the config keys, prices every product in the relative product's period unit and records the
 * recommended product. It then preselects that product and moves to Success, or to Error on any
 * exception. Setting selectedProductIndex later changes selectedProduct and rewrites the
 * isSelected flags in the published state.
 */
package app.paywall.subscriptions

import app.media.BaseViewModel
import app.media.LoadState
import app.paywall.perUnitPrice
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyPeriodUnit
import com.adapty.models.AdaptyRemoteConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import java.util.Locale

class SubscriptionsPaywallViewModel : BaseViewModel() {

    /**
     * Reading this through getPaywall before setPaywall has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var paywall: AdaptyPaywall
    /**
     * The list order sets the row indexes, so it must line up with the per-product lists in the
     * remote config; it must be assigned before loadProducts or any selection.
     */
    lateinit var paywallProducts: List<AdaptyPaywallProduct>
    /**
     * Written only as a side effect of buildPaywallContent, so it stays null until a load gets
     * that far.
     */
    var recommendedProduct: AdaptyPaywallProduct? = null
    /**
     * Becomes true only after the content was built and the recommended product was preselected.
     */
    var isReady = false

    /**
     * Observers first get a blank listing in the Initial state; a failed load keeps this data and
     * only changes the state.
     */
    private val mutableUiState: MutableStateFlow<SubscriptionsPaywallUiState> = MutableStateFlow(
            SubscriptionsPaywallUiState(data = SubscriptionsPaywallData(
                    title = "",
                    packages = emptyList(),
                    benefits = emptyList()
            ), state = LoadState.Initial)
    )
    val uiState: StateFlow<SubscriptionsPaywallUiState> = mutableUiState.asStateFlow()


    companion object {

        fun buildPaywallContent(viewModel: SubscriptionsPaywallViewModel): SubscriptionsPaywallData {
            val remoteConfig: AdaptyRemoteConfig? = viewModel.getPaywall().remoteConfig

            // A missing remote config throws here with the placement id and paywall name;
            // loadProducts turns it into the Error state.
            val remoteDataMap = remoteConfig?.dataMap ?: throw IllegalArgumentException("Adapty remote config is null. " + "Placement: " + viewModel.getPaywall().placement.id + ", Paywall Name: " + viewModel.getPaywall().name)

            val benefits: List<String>
            val descriptions: List<String>
            val productBenefits: List<String>
            val names: List<String>
            val title: String
            val recommendedProductIndex: Int
            val relativeProductIndex: Int

            // A missing or wrongly typed key makes a cast throw, and the catch rethrows it as a
            // plain Exception naming the placement and paywall; the generic list casts do not
            // check element types.
            try {
                benefits = remoteDataMap["paywall_benefits"] as List<String>
                descriptions = remoteDataMap["product_descriptions"] as List<String>
                productBenefits = remoteDataMap["product_benefits"] as List<String>
                names = remoteDataMap["product_names"] as List<String>
                title = remoteDataMap["paywall_title"] as String
                // Numbers arrive as Double and are truncated, so 2.0 gives 2 and 2.7 also gives 2;
                // an absent key falls back to index 0.
                recommendedProductIndex = (remoteDataMap["recommended_product_index"] as Double?)?.toInt() ?: 0
                relativeProductIndex = (remoteDataMap["relative_product_index"] as Double?)?.toInt() ?: 0
            } catch (e: Exception) {
                val message = "Adapty remote config isn't in the expected format. " + " Placement: " + viewModel.getPaywall().placement.id + ", Paywall Name: " + viewModel.getPaywall().name + ". Underlying message: " + e.message
                throw Exception(message)
            }

            // Every row's relative price is expressed in this product's subscription period unit.
            val relativeProduct = requireNotNull(viewModel.paywallProducts[relativeProductIndex]) {
                "Relative product [at index:$recommendedProductIndex] not found in available products"
            }
            // descriptions, productBenefits and names are read by product position, so each needs
            // at least one entry per product; a shorter list throws and the load ends in Error.
            val productItems = viewModel.paywallProducts.mapIndexed { index, product: AdaptyPaywallProduct ->
                val relativeProductPeriod: Int = ProductTypeResolver.resolve(relativeProduct).periodLabel
                val locale = Locale.getDefault()
                val subPeriod = relativeProduct.subscriptionDetails?.subscriptionPeriod

                // Price of this product per period unit of the relative product
                val globalPrice: AdaptyPaywallProduct.Price = if (subPeriod != null) {
                    val productPrice: AdaptyPaywallProduct.Price = product.price
                    val productSubPeriod = product.subscriptionDetails?.subscriptionPeriod

                    if (productSubPeriod != null) {
                        // Example: a 1-year product against a monthly relative product gives 12.0,
                        // and 3 months against a weekly one gives about 13.04; that count is
                        // handed to perUnitPrice.
                        val unitsInRelativePeriod =
                                convertToUnit(numberOfUnits = productSubPeriod.numberOfUnits.toDouble(), unit = productSubPeriod.unit, to = subPeriod.unit)
                        val globalPerUnitAdaptyPrice = unitsInRelativePeriod?.let { productPrice.perUnitPrice(it, locale) }
                        // When the target unit is unknown the conversion is null and the row shows
                        // the product's own price.
                        globalPerUnitAdaptyPrice ?: product.price
                    } else {
                        // A product without a subscription period keeps its own price as its
                        // relative price.
                        product.price
                    }
                } else {
                    product.price
                }

                // Any product not resolved as IAPP gets its relative period shown.
                val hasTrialOffer = ProductTypeResolver.resolve(product) != ProductSource.IAPP
                // Only the row at the configured index starts selected.
                val isRecommended = index == recommendedProductIndex

                PackageUiModel(
                    relativeProduct = relativeProduct,
                    product = product,
                    isSelected = isRecommended,
                    description = descriptions[index],
                    benefit = productBenefits[index],
                    name = names[index],
                    price = product.price.localizedString,
                    relativePrice = globalPrice.localizedString,
                    relativePackagePeriodStrRes = relativeProductPeriod,
                    relativePeriodIsVisible = hasTrialOffer
                )
            }

            // An index outside the product list throws here, which also turns the load into Error.
            viewModel.recommendedProduct = viewModel.paywallProducts[recommendedProductIndex]
            return SubscriptionsPaywallData(
                title = title,
                packages = productItems,
                benefits = benefits
            )
        }

        // Expresses a period length as a count of the target unit; null when the target unit is unknown
        private fun convertToUnit(numberOfUnits: Double, unit: AdaptyPeriodUnit, to: AdaptyPeriodUnit): Double? {
            return when (to) {
                AdaptyPeriodUnit.DAY -> when (unit) {
                    AdaptyPeriodUnit.DAY -> numberOfUnits
                    AdaptyPeriodUnit.WEEK -> numberOfUnits * 7.0
                    AdaptyPeriodUnit.MONTH -> numberOfUnits * 30.0
                    AdaptyPeriodUnit.YEAR -> numberOfUnits * 365.0
                    else -> 0.0
                }
                AdaptyPeriodUnit.WEEK -> when (unit) {
                    AdaptyPeriodUnit.DAY -> numberOfUnits / 7.0
                    AdaptyPeriodUnit.WEEK -> numberOfUnits
                    // Example: 3 months becomes 3 × 4.345238… ≈ 13.04 weeks.
                    AdaptyPeriodUnit.MONTH -> numberOfUnits * 4.345238095238096
                    AdaptyPeriodUnit.YEAR -> numberOfUnits * 52.142857142857146
                    else -> 0.0
                }
                AdaptyPeriodUnit.MONTH -> when (unit) {
                    AdaptyPeriodUnit.DAY -> numberOfUnits / 30.0
                    AdaptyPeriodUnit.WEEK -> numberOfUnits / 4.345238095238096
                    AdaptyPeriodUnit.MONTH -> numberOfUnits
                    AdaptyPeriodUnit.YEAR -> numberOfUnits * 12.0
                    else -> 0.0
                }
                AdaptyPeriodUnit.YEAR -> when (unit) {
                    AdaptyPeriodUnit.DAY -> numberOfUnits / 365.0
                    AdaptyPeriodUnit.WEEK -> numberOfUnits / 52.142857142857146
                    AdaptyPeriodUnit.MONTH -> numberOfUnits / 12.0
                    AdaptyPeriodUnit.YEAR -> numberOfUnits
                    else -> 0.0
                }
                else -> null
            }
        }
    }

    /**
     * Throws if setPaywall has not been called yet.
     */
    fun getPaywall(): AdaptyPaywall {
        return paywall
    }

    fun setPaywall(paywall: AdaptyPaywall) {
        this.paywall = paywall
    }

    /** Set once the paywall's show has been reported to Adapty, so it is reported once. */
    var paywallShownLogged = false

    /** The package the user picked, at first the recommended one; Continue buys it. */
    var selectedProduct: AdaptyPaywallProduct? = null

    /** Picking a package marks it, and only it, as selected in the list. */
    var selectedProductIndex: Int = -1
        set(value) {
            // The initial -1 never passes through this setter; any assigned value must be a valid
            // index into paywallProducts or the next line throws.
            field = value
            selectedProduct = paywallProducts[value]
            // Only the row at the new index keeps isSelected, so choosing 2 marks row 2 and clears
            // every other row.
            mutableUiState.update { state ->
                state.copy(data = state.data.copy(packages = state.data.packages.mapIndexed { index, item ->
                    item.copy(isSelected = index == value)
                }))
            }
        }

    /**
     * Builds the listing from the paywall's remote config and products. A remote config that does
     * not fit ends in the error state, which disables Continue.
     */
    fun loadProducts() {
        try {
            val data = buildPaywallContent(this)
            // The selection starts on the recommended product, so Continue works before the user
            // picks a package.
            selectedProduct = recommendedProduct
            isReady = true
            // Data and Success are set in one update, so no observer sees Success paired with the
            // old listing.
            mutableUiState.update { it.copy(data = data, state = LoadState.Success) }
        } catch (e: Exception) {
            // The previous data stays in place and the exception is kept for display.
            mutableUiState.update { it.copy(state = LoadState.Error, error = e) }
        }
    }

}
