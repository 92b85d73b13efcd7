/*
 * VIDEO is the only kind this enum holds.
 */
package caldaza.model

enum class MediaKind {
    VIDEO
}
