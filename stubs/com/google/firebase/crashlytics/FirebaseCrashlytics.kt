/*
 * Stand-in for Firebase Crashlytics, which is not served here: it keeps what the app reports
 * (log lines, recorded exceptions, the user id) in memory instead of sending it. Also the KTX
 * entry point Firebase.crashlytics.
 */
package com.google.firebase.crashlytics

import com.google.firebase.Firebase

val Firebase.crashlytics: FirebaseCrashlytics
    get() = FirebaseCrashlytics.getInstance()

class FirebaseCrashlytics private constructor() {
    val logs = mutableListOf<String>()
    val recordedExceptions = mutableListOf<Throwable>()
    var userId: String? = null
        private set

    fun log(message: String) {
        logs += message
    }

    fun recordException(throwable: Throwable) {
        recordedExceptions += throwable
    }

    fun setUserId(identifier: String) {
        userId = identifier
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
