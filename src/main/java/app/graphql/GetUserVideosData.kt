package app.graphql

import O2.q_2

/** @noinspection ALL */
data class GetUserVideosData(
    val getUserVideos: List<UserVideo>
) : q_2 {
    /**
     * Prints as Data(...) rather than under the class name.
     */
    override fun toString(): String = "Data(getUserVideos=$getUserVideos)"
}
