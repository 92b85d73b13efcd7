/*
 * Describes the query that asks for the progress and status of one video, identified by videoId.
 * That id is the only variable, and PredictStatusQueryAdapter reads the reply into
 * GetPredictStatusData. As a data class, two queries for the same videoId are equal.
 */
package app.graphql

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import app.api.adapters.PredictStatusQueryAdapter

/** @noinspection ALL */
data class GetGenerateStatusQuery(
    val videoId: String
) : Query<GetPredictStatusData> {
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, withDefaultValues: Boolean) {
        // videoId is declared String! in document(), so it is written on every call under exactly that
        // name.
        writer.name("videoId")
        // StringAdapter writes videoId as a JSON string; the property is non-null, so there is no
        // null case to handle.
        StringAdapter.toJson(writer, customScalarAdapters, videoId)
    }

    override fun adapter(): Adapter<GetPredictStatusData> =
        PredictStatusQueryAdapter.obj()

    /**
     * A constant operation id handed to Apollo; it stays the same when document() is edited.
     */
    override fun id(): String =
        "c6dde3648477945bbe12b662b98e3994a53c0f138866334becf1a3cc8ea437b8"

    /**
     * Only progress and status are selected, matching the two fields of PredictStatus.
     */
    override fun document(): String =
        "query GetGenerateStatus(\$videoId: String!) { getPredictStatus(videoId: \$videoId) { progress status } }"

    override fun rootField(): CompiledField = QUERY_ROOT

    override fun name(): String =
        "GetGenerateStatus"
}
