/*
 * Watches for a "not responding" error state in this app's own process and saves the main thread's
 * stack as an instrument report when that thread is tied to SDK code. checkProcessErrorsRunnable
 * gets the ActivityManager from the SDK application context and passes it to checkProcessErrors,
 * so it can be handed to the single-thread scheduler. lastStackTrace is state shared across runs
 * and keeps the same stack from being saved twice in a row.
 */
package app.anr

import android.app.ActivityManager
import android.content.Context
import com.facebook.FacebookSdk
import android.os.Looper
import android.os.Process
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.internal.instrument.InstrumentData
import org.json.JSONArray
import com.facebook.internal.instrument.InstrumentUtility
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

object AnrReporter {
    /**
     * JSON-array text of the last stack that was saved, compared against each new capture to skip
     * repeats.
     */
    @JvmField
    var lastStackTrace = ""

    @JvmField
    val myUid = Process.myUid()

    @JvmField
    val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    @JvmField
    val checkProcessErrorsRunnable = Runnable { checkProcessErrors(FacebookSdk.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?) }

    @JvmStatic
    fun checkProcessErrors(manager: ActivityManager?) {
        // Does nothing once the crash shield has flagged this class, or when no ActivityManager
        // could be obtained.
        if (CrashShieldHandler.isObjectCrashing(AnrReporter::class.java) || manager == null) return
        try {
            // A null list means no process is in an error state, so there is nothing to report.
            val anrList = manager.processesInErrorState ?: return
            for (element in anrList) {
                // Entries from other uids are ignored.
                if (element.condition != ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING || element.uid != this.myUid) continue
                // The stack comes from this process's main looper thread at the moment of the
                // check, not from the error entry itself.
                val mainThread = Looper.getMainLooper().thread
                val stackTrace = mainThread.stackTrace
                val jsonArray = JSONArray()
                for (el in stackTrace) {
                    jsonArray.put(el.toString())
                }
                val stackTraceString = jsonArray.toString()
                // An unchanged main-thread stack was already handled, so the entry is skipped.
                if (stackTraceString == this.lastStackTrace) continue
                if (InstrumentUtility.isSDKRelatedThread(mainThread)) {
                    // The last stack is updated only when a report is saved, so a stack unrelated
                    // to the SDK never replaces it.
                    this.lastStackTrace = stackTraceString
                    InstrumentData.Builder.build(
                        element.shortMsg,
                        this.lastStackTrace
                    ).save()
                }
            }
        } catch (th: Throwable) {
            CrashShieldHandler.handleThrowable(th, AnrReporter::class.java)
        }
    }
}
