// Stand-in for Firebase Crashlytics under the name the shrunk build gave it (W1.i, with
// getInstance as c and recordException as b). It hands on to FirebaseCrashlytics.
package W1

import com.google.firebase.crashlytics.FirebaseCrashlytics

class i private constructor(private val crashlytics: FirebaseCrashlytics) {
    fun b(throwable: Throwable) = crashlytics.recordException(throwable)

    companion object {
        @JvmStatic
        fun c(): i = i(FirebaseCrashlytics.getInstance())
    }
}
