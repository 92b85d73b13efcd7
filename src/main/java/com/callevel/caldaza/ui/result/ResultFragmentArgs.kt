package com.callevel.caldaza.ui.result

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The result screen's arguments: the video to show first and whether it comes from the explore
 * examples (true) or the user's library (false). Both are required.
 */
data class ResultFragmentArgs(
    val videoId: String,
    val isExplore: Boolean,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ResultFragmentArgs {
            bundle.classLoader = ResultFragmentArgs::class.java.classLoader
            require(bundle.containsKey("videoId")) { "Required argument \"videoId\" is missing" }
            require(bundle.containsKey("isExplore")) { "Required argument \"isExplore\" is missing" }
            val videoId = requireNotNull(bundle.getString("videoId")) {
                "Argument \"videoId\" is marked as non-null but was passed a null value."
            }
            return ResultFragmentArgs(videoId, bundle.getBoolean("isExplore"))
        }
    }
}
