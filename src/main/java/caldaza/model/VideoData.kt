/*
 * Describes one generated video: media links, prompt, status, moderation and publish state.
 */
package caldaza.model

data class VideoData(
    val id: String,
    val url: String,
    val prompt: String,
    val thumbnail: String,
    val gif: String?,
    val status: VideoStatus,
    val aspectRatio: VideoAspectRatio?,
    val imageInput: String?,
    val isFlagged: Boolean,
    val isDeleted: Boolean,
    val publishStatus: PublishState,
    val isGeneratedWithStudio: Boolean
) {
    init {
        // The result is not used
        imageInput?.isBlank()
    }

    /**
     * Declared in the body, so it is the same for every instance and is left out of equals,
     * hashCode, copy and toString.
     */
    val kind: MediaKind = MediaKind.VIDEO

    // Printed under the name "Video"
    override fun toString(): String {
        return "Video(id=$id, url=$url, prompt=$prompt, thumbnail=$thumbnail, gif=$gif, status=$status, aspectRatio=$aspectRatio, imageInput=$imageInput, isFlagged=$isFlagged, isDeleted=$isDeleted, publishStatus=$publishStatus, isGeneratedWithStudio=$isGeneratedWithStudio)"
    }
}
