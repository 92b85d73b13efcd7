package caldaza.model

/**
 * What a generation starts from: a text prompt, a photo, or a photo given to an effect tool.
 */
enum class GenerationMode {
    TEXT_TO_VIDEO,
    IMAGE_TO_VIDEO,
    TOOL_IMAGE_TO_VIDEO;

    companion object {
        /**
         * The create screen opens on text-to-video.
         */
        val DEFAULT = TEXT_TO_VIDEO
    }
}
