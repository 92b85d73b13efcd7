/*
 * Converts a full video record between JSON and Video, including a nested "feed" object read
 * through LikeCountAdapter. fromJson gathers fifteen keys into locals and checks the required ones
 * when it builds the result. toJson writes all fifteen back in RESPONSE_NAMES order. The "status"
 * enum is parsed by hand from its raw string, while the other enums go through ResponseTypes
 * adapters. Neither method begins or ends the surrounding JSON object itself.
 */
package app.api.adapters

import app.graphql.LikeCount
import app.graphql.Video
import app.graphql.type.AspectRatio
import app.graphql.type.MotionScore
import app.graphql.type.ResponseTypes
import app.graphql.type.ResultStatus
import app.graphql.type.Style
import app.graphql.type.VideoModel
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

object VideoDetailAdapter: Adapter<Video> {
    /**
     * The when branches in fromJson use these positions (0 = "aspectRatio", 1 = "id", 10 =
     * "status", 14 = "model"), which differ from ExplorePageAdapter's, so the list and the branches must
     * change together.
     */
    val RESPONSE_NAMES = listOf(
        "aspectRatio",
        "id",
        "flagged",
        "isVisible",
        "prompt",
        "thumbnailUrl",
        "title",
        "url",
        "feed",
        "isLiked",
        "status",
        "inputImageUrl",
        "style",
        "motionScore",
        "model"
    )

    /**
     * Five values are required: id, flagged, isVisible, isLiked and status. The rest may be
     * missing or JSON null and then stay null in the Video. A repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Video {
        var aspectRatio: AspectRatio? = null
        var id: String? = null
        var flagged: Boolean? = null
        var isVisible: Boolean? = null
        var prompt: String? = null
        var thumbnailUrl: String? = null
        var title: String? = null
        var url: String? = null
        var feed: LikeCount? = null
        var isLiked: Boolean? = null
        var status: ResultStatus? = null
        var inputImageUrl: String? = null
        var style: Style? = null
        var motionScore: MotionScore? = null
        var model: VideoModel? = null
        while (true) {
            // Branch numbers are positions in RESPONSE_NAMES, and any other selectName result ends
            // the loop.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> aspectRatio = ResponseTypes.aspectRatio.nullable().fromJson(reader, customScalarAdapters)
                1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                // flagged, isVisible and isLiked use the non-null BooleanAdapter, so their keys
                // must be present for the !! checks in the constructor call to pass.
                2 -> flagged = BooleanAdapter.fromJson(reader, customScalarAdapters)
                3 -> isVisible = BooleanAdapter.fromJson(reader, customScalarAdapters)
                4 -> prompt = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                5 -> thumbnailUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                6 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                7 -> url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // feed is an optional nested object. When it is present, LikeCountAdapter requires
                // its "likeCount" key, so {"feed": {}} throws, while {"feed": null} gives feed =
                // null.
                8 -> feed = LikeCountAdapter.obj().nullable()
                    .fromJson(reader, customScalarAdapters)

                9 -> isLiked = BooleanAdapter.fromJson(reader, customScalarAdapters)
                // If nextString returns null, the !! throws, so status can only be left null by a
                // missing key, which the constructor's status!! then rejects.
                10 -> {
                    val rawValue = reader.nextString()!!
                    // Raw values without a matching constant map to UNKNOWN__
                    status = ResultStatus.values().firstOrNull { it.rawValue == rawValue } ?: ResultStatus.UNKNOWN__
                }
                11 -> inputImageUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                12 -> style = ResponseTypes.style.nullable().fromJson(reader, customScalarAdapters)
                13 -> motionScore = ResponseTypes.motionScore.nullable().fromJson(reader, customScalarAdapters)
                // aspectRatio, style, motionScore and model each use their ResponseTypes adapter
                // wrapped in nullable(), so a JSON null yields null instead of an error.
                14 -> model = ResponseTypes.model.nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // For example, a payload missing "isLiked" reaches isLiked!! with null and throws
        // NullPointerException, even when every other field is valid.
        return Video(
            aspectRatio = aspectRatio,
            id = id!!,
            flagged = flagged!!,
            isVisible = isVisible!!,
            prompt = prompt,
            thumbnailUrl = thumbnailUrl,
            title = title,
            url = url,
            feed = feed,
            isLiked = isLiked!!,
            status = status!!,
            inputImageUrl = inputImageUrl,
            style = style,
            motionScore = motionScore,
            model = model
        )
    }

    /**
     * Field order mirrors RESPONSE_NAMES, and nullable fields are written as JSON null instead of
     * being left out.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Video) {
        writer.name("aspectRatio")
        ResponseTypes.aspectRatio.nullable().toJson(writer, customScalarAdapters, value.aspectRatio)
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("flagged")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.flagged)
        writer.name("isVisible")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.isVisible)
        writer.name("prompt")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.prompt)
        writer.name("thumbnailUrl")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.thumbnailUrl)
        writer.name("title")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
        writer.name("url")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)
        writer.name("feed")
        LikeCountAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.feed)
        writer.name("isLiked")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.isLiked)
        writer.name("status")
        // status is written as its rawValue string, so a value parsed as UNKNOWN__ writes
        // UNKNOWN__'s rawValue, not the string that was originally received.
        writer.value(value.status.rawValue)
        writer.name("inputImageUrl")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.inputImageUrl)
        writer.name("style")
        ResponseTypes.style.nullable().toJson(writer, customScalarAdapters, value.style)
        writer.name("motionScore")
        ResponseTypes.motionScore.nullable().toJson(writer, customScalarAdapters, value.motionScore)
        writer.name("model")
        ResponseTypes.model.nullable().toJson(writer, customScalarAdapters, value.model)
    }
}
