/*
 * Runs when a Graph request that sent a batch of instrument reports completes, and clears those
 * reports only when the response carries no error and a JSON body whose "success" field is true.
 * Every other outcome leaves the reports as they were.
 */
package app.anr

import com.facebook.GraphRequest.Callback
import com.facebook.GraphResponse
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import org.json.JSONException
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.instrument.anrreport.ANRHandler

/**
 * Kind 0 honours ANRHandler's crash shield and routes unexpected throwables to it. Other kinds
 * have no guard and catch only JSONException.
 */
class ReportCallback(val kind: Int, val validReports: List<InstrumentData>) :
    Callback {
    override fun onCompleted(response: GraphResponse) {
        when (kind) {
            0 -> {
                if (CrashShieldHandler.isObjectCrashing(ANRHandler::class.java)) return
                try {
                    try {
                        // An error, a missing body or success false each return before anything is
                        // cleared.
                        if (response.error != null) return
                        val json = response.jsonObject ?: return
                        // getBoolean throws JSONException when "success" is absent or not a
                        // boolean; the empty catch below turns that into the same no-clear
                        // outcome.
                        if (!json.getBoolean("success")) return
                        // Every report in the batch is cleared together, only after success is
                        // confirmed.
                        for (report in this.validReports) {
                            report.clear()
                        }
                    } catch (e: JSONException) {
                    }
                } catch (th: Throwable) {
                    CrashShieldHandler.handleThrowable(th, ANRHandler::class.java)
                }
                return
            }

            else -> {
                try {
                    if (response.error != null) return
                    val json = response.jsonObject ?: return
                    if (!json.getBoolean("success")) return
                    for (report in this.validReports) {
                        report.clear()
                    }
                } catch (e: JSONException) {
                }
                return
            }
        }
    }
}
