package app.passthrough

import C9.E_2
import C9.v_2
import H9.g_2

/**
 * Interceptor that passes requests through without any modification on the request and response
 *
 */
class PassThroughInterceptor : v_2 {
    /**
     * Proceeds with the chain's own request and returns its response unchanged.
     */
    override fun a(chain: g_2): E_2 = chain.b(chain.e)
}
