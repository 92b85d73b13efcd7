/*
 * Describes the getFeed query. Its four constructor values become the GraphQL variables, and
 * serializeVariables writes them as JSON in the same order the document declares them.
 * FeedQueryAdapter reads the response into GetFeedData. Being a data class, two queries built with
 * the same four values are equal and hash alike. Apollo can therefore treat them as the same
 * request.
 */
package app.graphql

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.PresentAdapter
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import app.api.adapters.FeedQueryAdapter

/** @noinspection ALL */
data class GetFeedsQuery(
    val publishedAt: Optional.Present<String?>,
    val likeCount: Optional.Present<String?>,
    val take: Int,
    val skip: Int
) : Query<GetFeedData> {
    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        withDefaultValues: Boolean
    ) {
        // Each name passed to name() must match a $ variable in document(). publishedAt and likeCount are
        // declared as nullable String there, while take and skip are Int! and are written on every
        // call.
        writer.name("publishedAt")
        // Both filters are typed Optional.Present, never Absent, so their keys are always written;
        // a null inside, as in Optional.Present(null), is sent as JSON null rather than left out.
        PresentAdapter(NullableStringAdapter).toJson(writer, customScalarAdapters, publishedAt)
        writer.name("likeCount")
        PresentAdapter(NullableStringAdapter).toJson(writer, customScalarAdapters, likeCount)
        writer.name("take")
        // take and skip are sent as the given numbers, with no range check on this side.
        IntAdapter.toJson(writer, customScalarAdapters, take)
        writer.name("skip")
        IntAdapter.toJson(writer, customScalarAdapters, skip)
    }

    override fun adapter(): Adapter<GetFeedData> =
        FeedQueryAdapter.obj()

    /**
     * A constant operation id handed to Apollo; it stays the same when document() is edited.
     */
    override fun id(): String =
        "85ec71b8bc02776c061058894328846ad7442c5c17376ded011fa53a0b7221cc"

    /**
     * Each getFeed item selects its id, a video block that nests feed { likeCount }, and only the
     * userName of its user, which are the three parts FeedItem carries.
     */
    override fun document(): String =
        "query GetFeeds(" +
                "\$publishedAt: String, " +
                "\$likeCount: String, " +
                "\$take: Int!, " +
                "\$skip: Int!) { " +
                "getFeed(" +
                "publishedAt: \$publishedAt, " +
                "likeCount: \$likeCount, " +
                "take: \$take, " +
                "skip: \$skip) { " +
                "id " +
                "video { " +
                "aspectRatio id flagged isVisible prompt thumbnailUrl title url " +
                "feed { likeCount } " +
                "isLiked status inputImageUrl style motionScore model " +
                "} " +
                "user { userName } } }"

    override fun rootField(): CompiledField = QUERY_ROOT

    override fun name(): String =
        "GetFeeds"
}
