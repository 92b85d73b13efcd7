package app.paywall

import com.adapty.models.AdaptyPaywallProduct.Price
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/**
 * Divides the price by the given amount and formats the result in the price's currency
 */
fun Price.perUnitPrice(amountPerUnit: Double, locale: Locale): Price {
    val formatter = NumberFormat.getCurrencyInstance(locale)
    formatter.currency = Currency.getInstance(currencyCode)
    // Converting through the Double's string avoids binary noise, so 59.99 / 12 gives 5.00. A zero
    // divisor throws ArithmeticException.
    val calculatedPrice = amount.divide(amountPerUnit.toString().toBigDecimal(), 2, RoundingMode.HALF_UP)
    return Price(calculatedPrice, formatter.format(calculatedPrice), currencyCode, currencySymbol)
}
