package caldaza.model

/** Statuses grouped as the screens treat them. */
object VideoStatusGroups {
    /** Still being made: tapping one tells the user to wait. NONE is not here: it counts as failed. */
    val processing: Set<VideoStatus> = setOf(
        VideoStatus.SUBMITTED,
        VideoStatus.DREAMING,
        VideoStatus.RUNNING,
        VideoStatus.ENDED,
    )
}
