package caldaza.model

/**
 * How many photos an effect tool takes.
 */
enum class ImageLayout {
    SINGLE_IMAGE,
    DUAL_IMAGE
}
