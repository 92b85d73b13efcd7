package app.history

import caldaza.model.VideoData

/** One row of the history list: a video of the user's library and whether it is selected. */
data class HistoryItem(
    val video: VideoData,
    val selected: Boolean = false,
)
