package app.graphql

import H2.d_2
import O2.c_2
import O2.f_2
import O2.u_2
import S2.e_2
import app.api.adapters.ExplorePageQueryAdapter

/** @noinspection ALL */
class GetExplorePageQuery : u_2<GetExplorePageData> {
    /**
     * The query declares no variables, so nothing is written.
     */
    override fun a(writer: e_2, customScalarAdapters: f_2) = Unit

    override fun b(): d_2<GetExplorePageData> =
        c_2.c(ExplorePageQueryAdapter)

    override fun c(): String =
        "f383846d61265d1155d372b8fcee19201f50bdaaf4fd8904a88347d214d1c917"

    override fun d(): String =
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
     * With no state, every instance equals every other, and hashCode returns one class-based value
     * to match.
     */
    override fun equals(other: Any?): Boolean =
        other != null && other::class.java == GetExplorePageQuery::class.java

    override fun hashCode(): Int =
        GetExplorePageQuery::class.hashCode()

    override fun name(): String =
        "GetExplorePage"
}
