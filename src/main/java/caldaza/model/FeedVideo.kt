/*
 * Pairs a VideoData with per-viewer state: like status, like count, uploader name and display
 * flags for expansion and orientation.
 */
package caldaza.model

data class FeedVideo(
    val id: String,
    val isLikedByMe: Boolean,
    val userName: String?,
    val likeCount: Int,
    val video: VideoData,
    val isExpanded: Boolean,
    val isPortrait: Boolean
) {
    // Printed under the name "Video"
    override fun toString(): String {
        // The nested video is printed through VideoData's own toString, so it also appears as
        // Video(...).
        return "Video(id=$id, isLikedByMe=$isLikedByMe, userName=$userName, likeCount=$likeCount, video=$video, isExpanded=$isExpanded, isPortrait=$isPortrait)"
    }
}
