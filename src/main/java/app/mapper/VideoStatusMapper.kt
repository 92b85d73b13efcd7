package app.mapper

import app.graphql.type.ResultStatus
import caldaza.model.VideoStatus

/**
 * The backend's status as the app's; an unknown one is NONE.
 */
fun ResultStatus.toVideoStatus(): VideoStatus = VideoStatus.entries.firstOrNull { it.name == name } ?: VideoStatus.NONE
