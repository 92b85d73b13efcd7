package app.passthrough

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor that passes requests through without any modification on the request and response
 *
 */
class PassThroughInterceptor : Interceptor {
    /**
     * Proceeds with the chain's own request and returns its response unchanged.
     */
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
