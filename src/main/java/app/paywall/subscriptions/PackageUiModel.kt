/*
 * Display state for one package row; productKey gives the identity used when diffing the list.
 */
package app.paywall.subscriptions

import androidx.annotation.StringRes
import com.adapty.models.AdaptyPaywallProduct

data class PackageUiModel(
  val relativeProduct: AdaptyPaywallProduct,
  val product: AdaptyPaywallProduct,
  val isSelected: Boolean,
  val description: String,
  val benefit: String,
  val name: String,
  val price: String,
  val relativePrice: String,
  @StringRes val relativePackagePeriodStrRes: Int,
  val relativePeriodIsVisible: Boolean,
) {
  /**
   * Joins the vendor id and the base plan id with a colon; without subscription details the part
   * after the colon is empty.
   */
  fun productKey(): String =
    "${product.vendorProductId}:${product.subscriptionDetails?.basePlanId.orEmpty()}"
}
