/*
 * Stand-in for the Adapty SDK's activation settings (io.adapty:android-sdk is not served here): it
 * keeps what the app sets, and Adapty.activate keeps the config it is given.
 */
package com.adapty.models

class AdaptyConfig private constructor(
    val apiKey: String,
    val observerMode: Boolean,
    val customerUserId: String?,
    val ipAddressCollectionDisabled: Boolean,
    val adIdCollectionDisabled: Boolean,
) {
    class Builder(private val apiKey: String) {
        private var observerMode = false
        private var customerUserId: String? = null
        private var ipAddressCollectionDisabled = false
        private var adIdCollectionDisabled = false

        fun withObserverMode(observerMode: Boolean) = apply { this.observerMode = observerMode }
        fun withCustomerUserId(customerUserId: String?) = apply { this.customerUserId = customerUserId }
        fun withIpAddressCollectionDisabled(disabled: Boolean) = apply { ipAddressCollectionDisabled = disabled }
        fun withAdIdCollectionDisabled(disabled: Boolean) = apply { adIdCollectionDisabled = disabled }

        fun build() = AdaptyConfig(apiKey, observerMode, customerUserId, ipAddressCollectionDisabled, adIdCollectionDisabled)
    }
}
