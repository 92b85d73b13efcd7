/*
 * Describes a variable-free Apollo query for the explore page's items. It gives Apollo the query
 * text, a fixed operation id, the name GetExplorePage and an adapter that reads the response into
 * GetExplorePageData. Because it takes no arguments, every instance is interchangeable, which
 * equals and hashCode reflect.
 */
package app.graphql

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import app.api.adapters.ExplorePageQueryAdapter

/** @noinspection ALL */
class GetExplorePageQuery : Query<GetExplorePageData> {
    /**
     * The document declares no variables, so there is nothing to write.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, withDefaultValues: Boolean) = Unit

    override fun adapter(): Adapter<GetExplorePageData> =
        ExplorePageQueryAdapter.obj()

    /**
     * A constant operation id handed to Apollo; it does not change when document() is edited.
     */
    override fun id(): String =
        "f383846d61265d1155d372b8fcee19201f50bdaaf4fd8904a88347d214d1c917"

    override fun document(): String =
        "query GetExplorePage { " +
                "getExplorePage { " +
                "id " +
                "url " +
                "webmUrl " +
                "prompt " +
                "thumbnailUrl " +
                "motionScore " +
                "style " +
                "aspectRatio " +
                "gif " +
                "} " +
                "}"

    /**
     * Equality is by exact runtime class, so any two instances match, and hashCode below uses the
     * class hash to stay consistent with this.
     */
    override fun equals(other: Any?): Boolean =
        other != null && other::class.java == GetExplorePageQuery::class.java

    override fun hashCode(): Int =
        GetExplorePageQuery::class.hashCode()

    override fun rootField(): CompiledField = QUERY_ROOT

    override fun name(): String =
        "GetExplorePage"
}
