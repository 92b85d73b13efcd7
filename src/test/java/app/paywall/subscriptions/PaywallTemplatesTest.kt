/*
 * Tests three paywall view models by building store SDK paywalls and products by hand and feeding
 * them in with no network. Every setup assigns the paywall, then paywallProducts, then calls
 * loadProducts, and the tests then read the published UI state and selectedProduct. The
 * subscriptions listing is checked for per-period relative prices and for moving the selection. A
 * remote config missing a key is checked to end in an error with nothing to buy. The credit packs
 * are checked for one-at-a-time selection, and the cancel offer for its percent-off text and for
 * refusing a second product.
 */
package app.paywall.subscriptions

import app.media.LoadState
import app.paywall.credit.PaywallCreditViewModel
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyPeriodUnit
import com.adapty.models.AdaptyPlacement
import com.adapty.models.AdaptyProductDiscountPhase
import com.adapty.models.AdaptyProductSubscriptionDetails
import com.adapty.models.AdaptyProductSubscriptionPeriod
import com.adapty.models.AdaptyRemoteConfig
import com.callevel.caldaza.R
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The templates' rules: prices per period, the selection, the discount and bad remote configs. */
class PaywallTemplatesTest {
    /**
     * Builds a price whose display string is the amount after a dollar sign, so "6.99" shows as
     * "$6.99": the first dollar in the template is a literal sign and the second starts the
     * interpolation of amount.
     */
    private fun price(amount: String) = AdaptyPaywallProduct.Price(BigDecimal(amount), "$$amount", "USD", "$")

    /**
     * A null unit gives a product with no subscription details, as the credit packs use. Otherwise
     * the period is one unit long, and an intro amount, when given, becomes its only discount
     * phase.
     */
    private fun product(id: String, amount: String, unit: AdaptyPeriodUnit?, intro: String? = null) = AdaptyPaywallProduct(
        id, price(amount),
        unit?.let { AdaptyProductSubscriptionDetails(id, AdaptyProductSubscriptionPeriod(it, 1), listOfNotNull(intro?.let { p -> AdaptyProductDiscountPhase(price(p)) })) },
    )

    private fun paywall(config: Map<String, Any>, products: List<AdaptyPaywallProduct>) =
        AdaptyPaywall(AdaptyPlacement("test"), "Test", AdaptyRemoteConfig(config), products)

    /**
     * recommended_product_index 1.0 preselects the yearly product. relative_product_index 0.0
     * makes the weekly product the period that every price is quoted per.
     */
    private val listing = mapOf(
        "paywall_title" to "Unlock", "paywall_benefits" to listOf("A"),
        "product_names" to listOf("Weekly", "Yearly"), "product_descriptions" to listOf("w", "y"),
        "product_benefits" to listOf("Try", "Best"), "recommended_product_index" to 1.0, "relative_product_index" to 0.0,
    )
    private val products = listOf(product("weekly", "6.99", AdaptyPeriodUnit.WEEK), product("yearly", "59.99", AdaptyPeriodUnit.YEAR))

    /**
     * Here the paywall is set before the products are assigned, and loadProducts runs last.
     */
    private fun subscriptions(config: Map<String, Any> = listing) = SubscriptionsPaywallViewModel().apply {
        setPaywall(paywall(config, products))
        paywallProducts = products
        loadProducts()
    }

    @Test
    fun listingPricesEveryPackagePerPeriodOfTheRelativeOne() {
        val viewModel = subscriptions()
        val packages = viewModel.uiState.value.data.packages
        // 59.99 a year over 365/7 weeks is 1.15 a week.
        assertEquals(listOf("$6.99", "$1.15"), packages.map { it.relativePrice })
        // The yearly package is also quoted per week, the relative product's period, so the first
        // package's period string is the week's.
        assertEquals(R.string.paywall_period_week, packages[0].relativePackagePeriodStrRes)
        // The recommended index picks the yearly package before the user picks anything.
        assertEquals(listOf(false, true), packages.map { it.isSelected })
        assertEquals("yearly", viewModel.selectedProduct!!.vendorProductId)

        // Setting the index directly republishes the packages with the new selection, and
        // selectedProduct follows it.
        viewModel.selectedProductIndex = 0
        assertEquals(listOf(true, false), viewModel.uiState.value.data.packages.map { it.isSelected })
        assertEquals("weekly", viewModel.selectedProduct!!.vendorProductId)
    }

    @Test
    fun aRemoteConfigThatDoesNotFitIsAnErrorWithNothingToBuy() {
        // Without product_names the config cannot name the products, and loadProducts turns this
        // into the Error state.
        val viewModel = subscriptions(listing - "product_names")
        assertEquals(LoadState.Error, viewModel.uiState.value.state)
        // The message carries the placement id, "test" as set in paywall().
        assertTrue(viewModel.uiState.value.error!!.message!!.contains("Placement: test"))
        assertNull(viewModel.selectedProduct)
    }

    @Test
    fun creditPacksSelectOnePackAtATime() {
        // Null units make packs with no subscription period.
        val packs = listOf(product("c50", "4.99", null), product("c120", "9.99", null), product("c300", "19.99", null))
        val viewModel = PaywallCreditViewModel().apply {
            // This config has no relative_product_index and no product_descriptions, yet it still
            // loads, since data is read as non-null below.
            paywall = paywall(mapOf("paywall_title" to "Credits", "paywall_benefits" to listOf("A"),
                "product_names" to listOf("50", "120", "300"), "recommended_product_index" to 1.0), packs)
            paywallProducts = packs
            loadProducts()
        }
        val data = viewModel.uiStateFlow.value.data!!
        assertEquals(listOf(false, true, false), data.packages.map { it.isSelected })
        // Selection here goes by the package taken from the UI state, and it clears the earlier
        // pick.
        viewModel.selectPackage(data.packages[2])
        assertEquals(listOf(false, false, true), viewModel.uiStateFlow.value.data!!.packages.map { it.isSelected })
        assertEquals("c300", viewModel.selectedProduct!!.vendorProductId)
    }

    @Test
    fun cancelOfferWorksOutItsDiscountAndTakesOneProductOnly() {
        // A yearly offer at 59.99 with a 29.99 intro phase.
        val offer = product("yearly", "59.99", AdaptyPeriodUnit.YEAR, intro = "29.99")
        val config = mapOf("paywall_title" to "Stay", "paywall_description" to "Half", "paywall_amount_text" to "% OFF")
        val viewModel = app.paywall4.PaywallCancelViewModel().apply {
            paywall = paywall(config, listOf(offer))
            paywallProducts = listOf(offer)
            loadProducts()
        }
        // The percent comes from the two prices: (59.99 - 29.99) / 59.99 is about 50.01%, shown as
        // 50 and put before paywall_amount_text.
        assertEquals("50% OFF", viewModel.uiState.value.data.offerAmount)
        assertEquals("$29.99", viewModel.uiState.value.data.discountedPrice)

        // The same config with the product listed twice is refused, because the cancel offer takes
        // one product only.
        val two = app.paywall4.PaywallCancelViewModel().apply {
            paywall = paywall(config, listOf(offer, offer))
            paywallProducts = listOf(offer, offer)
            loadProducts()
        }
        assertEquals(LoadState.Error, two.uiState.value.state)
        assertNull(two.selectedProduct)
    }
}
