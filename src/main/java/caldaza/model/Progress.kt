/*
 * Reports a video's status and an integer progress value for the video with the given id. toString
 * lists all three fields.
 */
package caldaza.model

data class Progress(
    val status: VideoStatus,
    val progress: Int,
    val videoId: String
) {
    override fun toString(): String {
        return "Progress(status=$status, progress=$progress, videoId=$videoId)"
    }
}
