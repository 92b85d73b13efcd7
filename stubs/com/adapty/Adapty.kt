/*
 * Stand-in for the Adapty SDK (io.adapty:android-sdk), which is not served here. Paywalls and their
 * products come from a small data file (paywalls.json beside this file, or the file named by the
 * system property adapty.paywalls). There is no store: a purchase fails with
 * BILLING_SERVICE_UNAVAILABLE, the profile stays unpaid (no access level, no subscription) and a
 * restore finds no purchase. Only test code may hand it another profile, through profileProvider.
 * It keeps what the app gives it and answers every callback on the main looper, as the SDK does.
 */
package com.adapty

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.adapty.errors.AdaptyError
import com.adapty.errors.AdaptyErrorCode
import com.adapty.models.AdaptyConfig
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyPeriodUnit
import com.adapty.models.AdaptyPlacement
import com.adapty.models.AdaptyPlacementFetchPolicy
import com.adapty.models.AdaptyProductDiscountPhase
import com.adapty.models.AdaptyProductSubscriptionDetails
import com.adapty.models.AdaptyProductSubscriptionPeriod
import com.adapty.models.AdaptyProfile
import com.adapty.models.AdaptyPurchaseResult
import com.adapty.models.AdaptyRemoteConfig
import com.adapty.utils.AdaptyLogLevel
import com.adapty.utils.AdaptyResult
import com.adapty.utils.ErrorCallback
import com.adapty.utils.ResultCallback
import com.adapty.utils.TimeInterval
import java.io.File
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Each result call goes through answer, which fails with ADAPTY_NOT_INITIALIZED before activate,
 * turns an AdaptyError into AdaptyResult.Error and posts the result to the main looper; the
 * paywalls file is read once, on the first getPaywall.
 */
object Adapty {
    var logLevel: AdaptyLogLevel = AdaptyLogLevel.NONE

    var isActivated = false
        private set

    /** What the app handed over: the config, the placements shown, purchase attempts, integration ids. */
    var config: AdaptyConfig? = null
        private set
    val shownPlacements = mutableListOf<String>()
    val purchaseAttempts = mutableListOf<String>()
    val integrationIdentifiers = mutableMapOf<String, String>()

    /** The profile that getProfile and restorePurchases answer: unpaid. Nothing in main code sets it. */
    var profileProvider: () -> AdaptyProfile = { AdaptyProfile(accessLevels = emptyMap(), subscriptions = emptyMap()) }

    private val paywalls: Map<String, AdaptyPaywall> by lazy {
        readPaywalls(File(System.getProperty("adapty.paywalls") ?: "stubs/com/adapty/paywalls.json"))
    }

    fun activate(context: Context, config: AdaptyConfig) {
        this.config = config
        isActivated = true
    }

    /**
     * locale, fetchPolicy and loadTimeout are ignored here, whereas the SDK uses them to pick the
     * paywall's localization, choose between cache and network and limit how long the load may
     * take.
     */
    fun getPaywall(
        placementId: String,
        locale: String?,
        fetchPolicy: AdaptyPlacementFetchPolicy,
        loadTimeout: TimeInterval,
        callback: ResultCallback<AdaptyResult<AdaptyPaywall>>,
    ) = answer(callback) {
        paywalls[placementId] ?: throw AdaptyError(AdaptyErrorCode.BAD_REQUEST, "No paywall for placement $placementId")
    }

    fun getPaywallProducts(paywall: AdaptyPaywall, callback: ResultCallback<AdaptyResult<List<AdaptyPaywallProduct>>>) =
        answer(callback) { paywall.products }

    fun getProfile(callback: ResultCallback<AdaptyResult<AdaptyProfile>>) = answer(callback) { profileProvider() }

    fun makePurchase(
        activity: Activity,
        product: AdaptyPaywallProduct,
        callback: ResultCallback<AdaptyResult<AdaptyPurchaseResult>>,
    ) = answer(callback) {
        purchaseAttempts += product.vendorProductId
        throw AdaptyError(AdaptyErrorCode.BILLING_SERVICE_UNAVAILABLE, "Billing is not available")
    }

    fun restorePurchases(callback: ResultCallback<AdaptyResult<AdaptyProfile>>) = answer(callback) { profileProvider() }

    fun logShowPaywall(paywall: AdaptyPaywall) {
        shownPlacements += paywall.placement.id
    }

    fun setIntegrationIdentifier(key: String, value: String, callback: ErrorCallback) {
        val error = if (isActivated) null else notActivated()
        if (error == null) integrationIdentifiers[key] = value
        Handler(Looper.getMainLooper()).post { callback.onResult(error) }
    }

    private fun notActivated() = AdaptyError(AdaptyErrorCode.ADAPTY_NOT_INITIALIZED, "Adapty is not activated")

    private fun <T> answer(callback: ResultCallback<AdaptyResult<T>>, value: () -> T) {
        val result = try {
            if (!isActivated) throw notActivated()
            AdaptyResult.Success(value())
        } catch (e: AdaptyError) {
            AdaptyResult.Error(e)
        }
        Handler(Looper.getMainLooper()).post { callback.onResult(result) }
    }

    private fun readPaywalls(file: File): Map<String, AdaptyPaywall> {
        val data = Json.parseToJsonElement(file.readText()).jsonObject
        val configs = data.getValue("remoteConfigs").jsonObject
        val products = data.getValue("products").jsonObject.mapValues { (_, json) -> product(json.jsonObject) }
        return data.getValue("placements").jsonObject.mapValues { (id, json) ->
            val placement = json.jsonObject
            AdaptyPaywall(
                AdaptyPlacement(id),
                placement.string("name"),
                placement["remoteConfig"]?.let { AdaptyRemoteConfig(value(configs.getValue(it.jsonPrimitive.content)) as Map<String, Any>) },
                placement.getValue("products").jsonArray.map { products.getValue(it.jsonPrimitive.content) },
            )
        }
    }

    private fun product(json: JsonObject): AdaptyPaywallProduct {
        val currency = json.string("currency")
        val period = json["periodUnit"]?.let {
            AdaptyProductSubscriptionPeriod(AdaptyPeriodUnit.valueOf(it.jsonPrimitive.content), json.getValue("periodUnits").jsonPrimitive.int)
        }
        return AdaptyPaywallProduct(
            json.string("vendorProductId"),
            price(json.string("price"), currency),
            period?.let {
                AdaptyProductSubscriptionDetails(
                    json.string("basePlanId"),
                    it,
                    json["introPrices"]?.jsonArray.orEmpty().map { p -> AdaptyProductDiscountPhase(price(p.jsonPrimitive.content, currency)) },
                )
            },
        )
    }

    /**
     * The localized string is formatted here with the device's default locale, whereas in the SDK
     * it is the price string that Google Play formats.
     */
    private fun price(amount: String, currencyCode: String): AdaptyPaywallProduct.Price {
        val currency = Currency.getInstance(currencyCode)
        val format = NumberFormat.getCurrencyInstance(Locale.getDefault()).apply { this.currency = currency }
        return AdaptyPaywallProduct.Price(BigDecimal(amount), format.format(BigDecimal(amount)), currencyCode, currency.getSymbol(Locale.getDefault()))
    }

    private fun JsonObject.string(key: String) = getValue(key).jsonPrimitive.content

    /** A remote config value as the SDK hands it over: numbers as Double, arrays as List, objects as Map. */
    private fun value(json: JsonElement): Any = when (json) {
        is JsonObject -> json.filterValues { it !is JsonNull }.mapValues { value(it.value) }
        is JsonArray -> json.map { value(it) }
        is JsonPrimitive -> if (json.isString) json.content else json.booleanOrNull ?: json.content.toDouble()
    }
}
