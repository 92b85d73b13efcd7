/*
 * Bridges the Adapty products callback to a suspended coroutine waiting for a
 * List<AdaptyPaywallProduct>.
 */
package app.paywall

import com.adapty.models.AdaptyPaywallProduct
import com.adapty.utils.AdaptyResult
import com.adapty.utils.ResultCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class PaywallProductsCallback(private val continuation: Continuation<List<AdaptyPaywallProduct>>) :
    ResultCallback<AdaptyResult<List<AdaptyPaywallProduct>>> {
    /**
     * A successful list is handed on as is, even when empty; an error is thrown at the suspension
     * point, and a second call would throw IllegalStateException.
     */
    override fun onResult(adaptyResult: AdaptyResult<List<AdaptyPaywallProduct>>) {
        when (adaptyResult) {
            is AdaptyResult.Success -> continuation.resume(adaptyResult.value)
            is AdaptyResult.Error -> continuation.resumeWithException(adaptyResult.error)
        }
    }
}
