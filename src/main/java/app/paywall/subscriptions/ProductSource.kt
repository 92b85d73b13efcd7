package app.paywall.subscriptions

import androidx.annotation.StringRes
import com.callevel.caldaza.R
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyPeriodUnit

/**
 * How a product is billed: once (IAPP, an in-app purchase such as a credit pack) or every period.
 * periodLabel is the text after a price per period ("/ week").
 */
enum class ProductSource(@StringRes val periodLabel: Int) {
    IAPP(R.string.paywall_period_once),
    DAY(R.string.paywall_period_day),
    WEEK(R.string.paywall_period_week),
    MONTH(R.string.paywall_period_month),
    YEAR(R.string.paywall_period_year),
}

object ProductTypeResolver {
    /** A product without subscription details is a one-time purchase. */
    fun resolve(product: AdaptyPaywallProduct): ProductSource =
        when (product.subscriptionDetails?.subscriptionPeriod?.unit) {
            null -> ProductSource.IAPP
            AdaptyPeriodUnit.DAY -> ProductSource.DAY
            AdaptyPeriodUnit.WEEK -> ProductSource.WEEK
            AdaptyPeriodUnit.MONTH -> ProductSource.MONTH
            AdaptyPeriodUnit.YEAR -> ProductSource.YEAR
        }
}
