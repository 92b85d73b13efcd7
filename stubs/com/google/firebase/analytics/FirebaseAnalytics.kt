/*
 * Stand-in for Firebase Analytics, which is not served here: it keeps what the app logs (each
 * event's name with a copy of its params, the user id) in memory instead of sending it, and hands
 * out one app instance id.
 */
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseAnalytics private constructor() {
    class LoggedEvent(val name: String, val params: Bundle)

    val events = mutableListOf<LoggedEvent>()
    var userId: String? = null
        private set
    private val instanceId = UUID.randomUUID().toString().replace("-", "")

    fun logEvent(name: String, params: Bundle?) {
        events += LoggedEvent(name, Bundle(params ?: Bundle()))
    }

    fun setUserId(id: String?) {
        userId = id
    }

    val appInstanceId: Task<String> get() = Tasks.forResult(instanceId)

    object Event {
        const val SCREEN_VIEW = "screen_view"
    }

    object Param {
        const val SCREEN_NAME = "screen_name"
        const val SCREEN_CLASS = "screen_class"
    }

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
