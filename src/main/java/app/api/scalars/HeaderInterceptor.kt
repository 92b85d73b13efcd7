/*
 * Adds request headers in one of two ways, picked by mode. Mode 0 adds a bearer token and the
 * device locale. Any other value adds an X-Integrity header built from the session's integrity key
 * and the current minute. The Apollo client installs one of each, so every request gets both sets.
 */
package app.api.scalars

import app.preferences.UserSession
import java.security.MessageDigest
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor(
    val localDataSource: UserSession,
    val mode: Int
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response = when (mode) {
        0 -> {
            val request = chain.request()
            val builder = request.newBuilder()
            val locale = Locale.getDefault()
            val languageAndRegion = "${locale.language}-${locale.country}"
            // Authorization is sent only when an access token exists; otherwise the request goes
            // on without it.
            localDataSource.user.authToken?.let {
                val token = "Bearer $it"
                builder.addHeader("Authorization", token)
            }
            builder.addHeader("location", languageAndRegion)
            chain.proceed(builder.build())
        }
        else -> {
            val secret = localDataSource.user.id
            val currentTime = System.currentTimeMillis() / 1000
            // Rounds down to the minute, so 125 seconds becomes 120, and the signature stays the
            // same for that whole minute.
            val currentMinuteStart = currentTime - (currentTime % 60)
            // SHA-256 of the key and the start of the current minute
            val signatureInput = "${secret}_${currentMinuteStart}"
            val signatureBytes =
                MessageDigest.getInstance("SHA-256").digest(signatureInput.toByteArray())
            val hexSignature = signatureBytes.joinToString("") { "%02x".format(it) }
            val intKey = localDataSource.user.id
            val integrityHeader = "$intKey $hexSignature"
            val builder = chain.request().newBuilder()
            builder.addHeader("X-Integrity", integrityHeader)
            chain.proceed(builder.build())
        }
    }
}
