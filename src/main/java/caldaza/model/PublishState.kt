package caldaza.model

/**
 * A video's state on the public feed; UNPUBLISHED when it was never sent there.
 */
enum class PublishState {
    NONE,
    UNPUBLISHED,
    WAITING_APPROVAL,
    PUBLISHED,
    REJECTED
}
