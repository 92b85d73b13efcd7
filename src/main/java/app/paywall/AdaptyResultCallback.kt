/*
 * Bridges an AdaptyResult<Unit> callback to a suspended coroutine: success resumes with Unit, an
 * error resumes by throwing.
 */
package app.paywall

import com.adapty.utils.AdaptyResult
import com.adapty.utils.ResultCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class AdaptyResultCallback(private val continuation: Continuation<Unit>) :
    ResultCallback<AdaptyResult<Unit>> {
    /**
     * Each instance wraps one continuation, so this must run at most once; a second resume throws
     * IllegalStateException.
     */
    override fun onResult(adaptyResult: AdaptyResult<Unit>) {
        when (adaptyResult) {
            is AdaptyResult.Success -> continuation.resume(adaptyResult.value)
            is AdaptyResult.Error -> continuation.resumeWithException(adaptyResult.error)
        }
    }
}
