/*
 * Holds the required videoId argument of the progress screen and reads it from a navigation
 * Bundle. Equality, hash and string form all depend only on videoId.
 */
package app.progress

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments of the progress screen.
 */
class ProgressFragmentArgs(val videoId: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProgressFragmentArgs {
            bundle.classLoader = ProgressFragmentArgs::class.java.classLoader
            val videoId: String
            // A missing key and a key mapped to null both throw IllegalArgumentException, each
            // with its own message. So any instance built here always has a non-null videoId.
            if (bundle.containsKey("videoId")) {
                videoId = bundle.getString("videoId")
                    ?: throw IllegalArgumentException("Argument \"videoId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"videoId\" is missing and does not have an android:defaultValue")
            }
            return ProgressFragmentArgs(videoId)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProgressFragmentArgs) return false

        // Two argument objects are equal exactly when their videoIds match, which keeps this
        // consistent with hashCode.
        return videoId == other.videoId
    }

    override fun hashCode(): Int {
        return videoId.hashCode()
    }

    override fun toString(): String {
        return "ProgressFragmentArgs(videoId=${videoId})"
    }
}
