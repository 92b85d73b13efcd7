/*
 * Fetches a JSON object of keys over HTTP on the thread that runs it and stores the entry for kid
 * in the shared reference. It then signals the condition under the lock so a thread waiting there
 * can read result.element.
 */
package keyfetch

import android.util.Log
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.jvm.internal.Ref

class PublicKeyFetcher(
    val openIdKeyUrl: URL,
    val result: Ref.ObjectRef<String>,
    val kid: kotlin.String,
    val lock: ReentrantLock,
    val condition: Condition,
) : Runnable {
    override fun run() {
        val condition = condition
        val openIdKeyUrl = openIdKeyUrl
        val result = result
        val kid = kid
        val lock = lock
        val conn = openIdKeyUrl.openConnection() as HttpURLConnection
        try {
            val text = conn.getInputStream().bufferedReader().readText()
            conn.getInputStream().close()
            // optString does not throw for an absent kid, so only network or parse failures reach
            // the catch.
            result.element = JSONObject(text).optString(kid)
        } catch (e: Exception) {
            // On failure result keeps its previous value; the exception is only logged.
            Log.d(AuthenticateUseCase::class.java.name, e.message ?: "Error getting public key")

        } finally {
            conn.disconnect()
            val locker = lock
            val condition = condition
            // Wake the thread waiting for the key, whether or not it was found
            locker.withLock {
                // Condition.signal requires holding its lock, hence withLock; it wakes one waiter.
                condition.signal()
            }
        }
    }

}
