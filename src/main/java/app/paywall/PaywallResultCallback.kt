/*
 * Resumes the coroutine suspended in fetchPaywall with the loaded paywall, or throws the Adapty
 * error there.
 */
package app.paywall

import com.adapty.models.AdaptyPaywall
import com.adapty.utils.AdaptyResult
import com.adapty.utils.ResultCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class PaywallResultCallback(private val continuation: Continuation<AdaptyPaywall>) :
    ResultCallback<AdaptyResult<AdaptyPaywall>> {
    /**
     * One result per instance: the wrapped continuation can be resumed only once, so a repeated
     * callback would throw IllegalStateException.
     */
    override fun onResult(adaptyResult: AdaptyResult<AdaptyPaywall>) {
        when (adaptyResult) {
            is AdaptyResult.Success -> continuation.resume(adaptyResult.value)
            is AdaptyResult.Error -> continuation.resumeWithException(adaptyResult.error)
        }
    }
}
