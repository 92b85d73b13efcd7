/*
 * Holds one entry of getUserVideos. The id, the flagged and isVisible flags, and the status are
 * always present. Prompt, links, title, style, type, motion score, model and feed may each be
 * null.
 */
package app.graphql

import app.graphql.type.ItemKind
import app.graphql.type.MotionScore
import app.graphql.type.ResultStatus
import app.graphql.type.Style
import app.graphql.type.VideoModel

/** @noinspection ALL */
data class UserVideo(
    val id: String,
    val flagged: Boolean,
    val isVisible: Boolean,
    val prompt: String?,
    val thumbnailUrl: String?,
    val title: String?,
    val url: String?,
    val status: ResultStatus,
    val inputImageUrl: String?,
    val style: Style?,
    val type: ItemKind?,
    val motionScore: MotionScore?,
    val model: VideoModel?,
    val feed: VideoFeed?
) {
    /**
     * Prints under the label GetUserVideo, listing every field in declaration order, with nulls
     * shown as null.
     */
    override fun toString(): String =
        "GetUserVideo(id=$id, flagged=$flagged, isVisible=$isVisible, prompt=$prompt, " +
                "thumbnailUrl=$thumbnailUrl, title=$title, url=$url, status=$status, " +
                "inputImageUrl=$inputImageUrl, style=$style, type=$type, motionScore=$motionScore, " +
                "model=$model, feed=$feed)"
}
