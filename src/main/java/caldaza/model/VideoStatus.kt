package caldaza.model

/**
 * Where a generated video stands. NONE, SUBMITTED, DREAMING, RUNNING and ENDED are still in
 * progress; SUCCEEDED has a video; FAILED and EXPIRED have none.
 */
enum class VideoStatus {
    NONE,
    SUBMITTED,
    DREAMING,
    RUNNING,
    ENDED,
    SUCCEEDED,
    FAILED,
    EXPIRED
}
