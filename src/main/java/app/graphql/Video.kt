package app.graphql

import app.graphql.type.AspectRatio
import app.graphql.type.MotionScore
import app.graphql.type.ResultStatus
import app.graphql.type.Style
import app.graphql.type.VideoModel

/** @noinspection ALL */
data class Video(
    val aspectRatio: AspectRatio?,
    val id: String,
    val flagged: Boolean,
    val isVisible: Boolean,
    val prompt: String?,
    val thumbnailUrl: String?,
    val title: String?,
    val url: String?,
    val feed: LikeCount?,
    val isLiked: Boolean,
    val status: ResultStatus,
    val inputImageUrl: String?,
    val style: Style?,
    val motionScore: MotionScore?,
    val model: VideoModel?
)
