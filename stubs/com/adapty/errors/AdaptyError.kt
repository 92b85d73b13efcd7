/*
 * Stand-in for the Adapty SDK's errors (io.adapty:android-sdk is not served here): what the Adapty
 * stand-in reports through AdaptyResult.Error, with the codes it uses.
 */
package com.adapty.errors

class AdaptyError(val adaptyErrorCode: AdaptyErrorCode, message: String) : Exception(message)

enum class AdaptyErrorCode {
    /** A call before Adapty.activate. */
    ADAPTY_NOT_INITIALIZED,

    /** A placement the paywalls file does not hold. */
    BAD_REQUEST,

    /** There is no Play Store here, so no purchase can be made. */
    BILLING_SERVICE_UNAVAILABLE,
}
