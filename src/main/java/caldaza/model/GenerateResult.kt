package caldaza.model

/**
 * A started generation: its status and the id of the video it makes.
 */
data class GenerateResult(
    val status: VideoStatus,
    val videoId: String?
)
