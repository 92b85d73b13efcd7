/*
 * Resumes the coroutine suspended in fetchProfile or restore with the profile, or throws the
 * Adapty error there.
 */
package app.paywall

import com.adapty.models.AdaptyProfile
import com.adapty.utils.AdaptyResult
import com.adapty.utils.ResultCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ProfileResultCallback(private val continuation: Continuation<AdaptyProfile>) :
    ResultCallback<AdaptyResult<AdaptyProfile>> {
    /**
     * One result per instance: the wrapped continuation can be resumed only once, so a repeated
     * callback would throw IllegalStateException.
     */
    override fun onResult(adaptyResult: AdaptyResult<AdaptyProfile>) {
        when (adaptyResult) {
            is AdaptyResult.Success -> continuation.resume(adaptyResult.value)
            is AdaptyResult.Error -> continuation.resumeWithException(adaptyResult.error)
        }
    }
}
