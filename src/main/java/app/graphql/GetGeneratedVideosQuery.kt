/*
 * Describes the getUserVideos query. Its document declares an optional status filter that this
 * class never supplies, so the server receives no variables. Every instance is therefore equal,
 * and its hash is that of Optional.Absent, in keeping with the absent status.
 * GeneratedVideosQueryAdapter reads the reply into GetUserVideosData.
 */
package app.graphql

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import app.api.adapters.GeneratedVideosQueryAdapter

/** @noinspection ALL */
class GetGeneratedVideosQuery : Query<GetUserVideosData> {
    // The status variable is always absent, so nothing is written.
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, withDefaultValues: Boolean) = Unit

    override fun adapter(): Adapter<GetUserVideosData> =
        GeneratedVideosQueryAdapter.obj()

    override fun id(): String =
        "58b4289966ed1fb490b4e328e38b38b3c07ff032eea5a61e970b461c88da6a8a"

    /**
     * StatusEnum carries no !, so the variable may be omitted, which is what lets
     * serializeVariables write nothing.
     */
    override fun document(): String =
        "query GetGeneratedVideos(\$status: StatusEnum) { " +
                "getUserVideos(status: \$status) { " +
                "id flagged isVisible prompt thumbnailUrl title url status inputImageUrl style type motionScore model " +
                "feed { id status } " +
                "} }"

    /**
     * With no state to compare, any instance equals any other.
     */
    override fun equals(other: Any?): Boolean =
        other is GetGeneratedVideosQuery

    override fun hashCode(): Int =
        Optional.Absent.hashCode()

    override fun rootField(): CompiledField = QUERY_ROOT

    override fun name(): String =
        "GetGeneratedVideos"

    /**
     * Reports Optional.Absent under the name status.
     */
    override fun toString(): String =
        "GetGeneratedVideosQuery(status=${Optional.Absent})"
}
