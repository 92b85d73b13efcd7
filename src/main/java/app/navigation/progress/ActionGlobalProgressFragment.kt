/*
 * Describes a navigation action to the progress destination that carries one video id, and
 * compares or hashes two actions by that id alone.
 */
package app.navigation.progress

import android.os.Bundle
import androidx.navigation.NavDirections
import com.callevel.caldaza.R

class ActionGlobalProgressFragment(val videoId: String) : NavDirections {

    /**
     * Builds a new Bundle on every access, storing the id under the "videoId" key that the
     * destination reads.
     */
    override val arguments: Bundle get() {
        val result = Bundle()
        result.putString("videoId", videoId)
        return result
    }

    override val actionId = R.id.action_GlobalProgressFragment_to_progressFragment

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionGlobalProgressFragment) return false

        if (videoId != other.videoId) return false

        return true
    }

    override fun hashCode(): Int {
        return videoId.hashCode()
    }

    override fun toString(): String {
        return "ActionGlobalProgressFragment(videoId=" + videoId + ")"
    }
}
