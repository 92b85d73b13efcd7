/*
 * Converts one library video between Apollo JSON and UserVideo. fromJson loops over the keys,
 * storing each in a nullable local chosen by its index in RESPONSE_NAMES, then asserts the four
 * required fields; toJson writes all fourteen keys back in list order. status is handled by hand
 * as a raw string, enum fields go through ResponseTypes adapters, and feed is delegated to
 * VideoFeedAdapter.
 */
package app.api.adapters

import app.graphql.UserVideo
import app.graphql.VideoFeed
import app.graphql.type.ItemKind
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

/**
 * Reads one getUserVideos item. id, flagged, isVisible and status are required; the rest may be
 * null.
 */
object UserVideoAdapter : Adapter<UserVideo> {
    /**
     * A key's position is its branch number in fromJson, e.g. "status" is 7 and "feed" is 13, so
     * any change here needs the branches renumbered.
     */
    val RESPONSE_NAMES = listOf(
        "id", "flagged", "isVisible", "prompt", "thumbnailUrl", "title", "url", "status", "inputImageUrl", "style",
        "type", "motionScore", "model", "feed"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserVideo {
        var id: String? = null
        var flagged: Boolean? = null
        var isVisible: Boolean? = null
        var prompt: String? = null
        var thumbnailUrl: String? = null
        var title: String? = null
        var url: String? = null
        var status: ResultStatus? = null
        var inputImageUrl: String? = null
        var style: Style? = null
        var type: ItemKind? = null
        var motionScore: MotionScore? = null
        var model: VideoModel? = null
        var feed: VideoFeed? = null
        // Keys may arrive in any order and a repeated key overwrites the earlier value; a result
        // outside 0 to 13 ends the loop.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> flagged = BooleanAdapter.fromJson(reader, customScalarAdapters)
                2 -> isVisible = BooleanAdapter.fromJson(reader, customScalarAdapters)
                3 -> prompt = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                4 -> thumbnailUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                5 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                6 -> url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // The raw string is matched against each ResultStatus rawValue; an unmatched value
                // becomes UNKNOWN__ rather than failing, while a JSON null throws at the !!.
                7 -> {
                    val rawValue = reader.nextString()!!
                    status = ResultStatus.values().firstOrNull { it.rawValue == rawValue } ?: ResultStatus.UNKNOWN__
                }
                8 -> inputImageUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // These enum fields use ResponseTypes adapters wrapped in nullable, so a JSON null
                // leaves the field null.
                9 -> style = ResponseTypes.style.nullable().fromJson(reader, customScalarAdapters)
                10 -> type = ResponseTypes.itemKind.nullable().fromJson(reader, customScalarAdapters)
                11 -> motionScore = ResponseTypes.motionScore.nullable().fromJson(reader, customScalarAdapters)
                12 -> model = ResponseTypes.model.nullable().fromJson(reader, customScalarAdapters)
                // The nested feed object is parsed by VideoFeedAdapter, which itself requires an
                // id; a JSON null feed stays null.
                13 -> feed = VideoFeedAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The !! on id, flagged, isVisible and status throws NullPointerException if any of those
        // keys never appeared; every other field may be null.
        return UserVideo(
            id = id!!,
            flagged = flagged!!,
            isVisible = isVisible!!,
            prompt = prompt,
            thumbnailUrl = thumbnailUrl,
            title = title,
            url = url,
            status = status!!,
            inputImageUrl = inputImageUrl,
            style = style,
            type = type,
            motionScore = motionScore,
            model = model,
            feed = feed
        )
    }

    /**
     * Writes all fourteen keys in RESPONSE_NAMES order, nulls included; the enclosing object is
     * begun and ended by the caller.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserVideo) {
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
        writer.name("status")
        // status is written as the stored entry's rawValue, so an UNKNOWN__ status does not
        // reproduce the string originally received.
        writer.value(value.status.rawValue)
        writer.name("inputImageUrl")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.inputImageUrl)
        writer.name("style")
        ResponseTypes.style.nullable().toJson(writer, customScalarAdapters, value.style)
        writer.name("type")
        ResponseTypes.itemKind.nullable().toJson(writer, customScalarAdapters, value.type)
        writer.name("motionScore")
        ResponseTypes.motionScore.nullable().toJson(writer, customScalarAdapters, value.motionScore)
        writer.name("model")
        ResponseTypes.model.nullable().toJson(writer, customScalarAdapters, value.model)
        writer.name("feed")
        // A null feed is written as a JSON null; otherwise VideoFeedAdapter writes its id and
        // status.
        VideoFeedAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.feed)
    }
}
