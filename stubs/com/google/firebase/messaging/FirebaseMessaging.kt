/*
 * Stand-in for Firebase Cloud Messaging, which is not served here: it hands out one generated
 * registration token per process, as an already completed Task, and keeps the token it issued.
 */
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor() {
    val issuedToken: String = "standin-fcm-" + UUID.randomUUID()

    val token: Task<String>
        get() = Tasks.forResult(issuedToken)

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
