/*
 * Runs one of two actions chosen by the constructor that was used. The first passes an event built
 * from the payload and timestamp to handler.M. The second keeps c_2.g in step with activity
 * timestamps: it creates c_2.g when absent, replaces it after a long gap, or increments its
 * counter after a gap over one second.
 */
package app.task

import F0.G_2
import G0.d_2
import G0.g_2
import S3.c_2
import S3.m_2
import Z3.w_2
import F3.u_2
import A0.y_2
import android.content.Context

/**
 * Runnable with two actions chosen by [kind]: sending a player event, or updating the current session
 * with an activity timestamp.
 */
internal class ActionRunnable : Runnable {
    /**
     * Set to 0 by the first constructor and 1 by the second, and run branches on it.
     */
    private val kind: Int
    private val timestamp: Long
    /**
     * target and payload swap roles between the two constructors, and run casts them back
     * according to kind.
     */
    private val target: Any
    private val payload: Any

    constructor(appHandle: H0.j, intent: Any, timestamp: Long) {
        kind = 0
        this.timestamp = timestamp
        target = appHandle
        payload = intent
    }

    companion object {
        const val SAMPLING_WINDOW_MS = 1000L
    }

    constructor(timestamp: Long, activityName: String, appContext: Context) {
        kind = 1
        this.timestamp = timestamp
        payload = appContext
        target = activityName
    }

    override fun run() {
        if (kind == 0) {
            val appHandle = target as H0.j
            val p = payload
            val t = timestamp
            val b = appHandle.b
            val handle: G_2 = b.d
            val handler: g_2 = handle.H
            val event = handler.L()
            handler.M(
                event,
                26,
                d_2(event, p, t)
            )
            // The === check compares identity, so only the very object passed as intent triggers
            // the second call.
            if (handle.g0 === p) handle.B.e(
                26,
                A1.a_2(14)
            )
        } else {
            val timestamp = timestamp
            val activityName = target as String
            val appContext = payload as Context

            // Read before any change, so the gap is measured against the timestamp stored by the
            // previous run.
            val prevTimestamp = c_2.g?.c as Long?

            if (c_2.g == null) {
                // no current session
                c_2.g = y_2(timestamp, null)
                m_2.b(appContext, activityName, c_2.i)
            } else if (prevTimestamp != null) {
                val diff = timestamp - prevTimestamp

                // start a new session if the previous is too old
                val settings = w_2.b(u_2.b())
                // The limit is settings.b seconds, or 60 when there are no settings. For example,
                // runs at 10,000 then 75,000 ms give a gap of 65,000 ms, which is over 60,000, so
                // c_2.g is replaced. A 5,000 ms gap only increments a, and a gap of 1,000 ms or
                // less changes neither.
                if (diff > (settings?.b ?: 60) * 1000) {
                    m_2.d(activityName, c_2.g, c_2.i)
                    m_2.b(appContext, activityName, c_2.i)
                    c_2.g = y_2(timestamp, null)
                } else if (diff > SAMPLING_WINDOW_MS) {
                    // update counter if diff is significant
                    c_2.g?.a++
                }
            }

            // Runs in every case, so the next run measures its gap from this timestamp.
            c_2.g?.c = timestamp
            c_2.g?.x()
        }
    }
}
