package app.graphql

import H2.d_2
import O2.c_2
import O2.f_2
import O2.s_2
import O2.u_2
import S2.e_2
import app.api.adapters.GeneratedVideosQueryAdapter

/** @noinspection ALL */
class GetGeneratedVideosQuery : u_2<GetUserVideosData> {
    // The status variable is always absent, so nothing is written.
    override fun a(writer: e_2, customScalarAdapters: f_2) = Unit

    override fun b(): d_2<GetUserVideosData> =
        c_2.c(GeneratedVideosQueryAdapter)

    override fun c(): String =
        "58b4289966ed1fb490b4e328e38b38b3c07ff032eea5a61e970b461c88da6a8a"

    /**
     * $status has no !, so the query stays valid when the variable is never sent.
     */
    override fun d(): String =
        "query GetGeneratedVideos(\$status: StatusEnum) { " +
                "getUserVideos(status: \$status) { " +
                "id flagged isVisible prompt thumbnailUrl title url status inputImageUrl style type motionScore model " +
                "feed { id status } " +
                "} }"

    override fun equals(other: Any?): Boolean =
        other is GetGeneratedVideosQuery

    /**
     * Every instance hashes to the same value, matching equals, which accepts any
     * GetGeneratedVideosQuery.
     */
    override fun hashCode(): Int =
        s_2.e.hashCode()

    override fun name(): String =
        "GetGeneratedVideos"

    /**
     * Reports s_2.e under the name status.
     */
    override fun toString(): String =
        "GetGeneratedVideosQuery(status=${s_2.e})"
}
