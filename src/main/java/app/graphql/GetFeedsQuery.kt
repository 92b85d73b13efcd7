package app.graphql

import H2.d_2
import O2.c_2
import O2.f_2
import O2.t_2
import O2.u_2
import S2.e_2
import app.api.adapters.FeedQueryAdapter

/** @noinspection ALL */
data class GetFeedsQuery(
    val publishedAt: t_2<String?>,
    val likeCount: t_2<String?>,
    val take: Int,
    val skip: Int
) : u_2<GetFeedData> {
    override fun a(
        writer: e_2,
        customScalarAdapters: f_2
    ) {
        // Each name passed to T must match a $ variable in d(). publishedAt and likeCount are
        // declared as nullable String there, while take and skip are Int! and are written on every
        // call.
        writer.T("publishedAt")
        c_2.d(c_2.f).q(writer, customScalarAdapters, publishedAt)
        writer.T("likeCount")
        c_2.d(c_2.f).q(writer, customScalarAdapters, likeCount)
        writer.T("take")
        c_2.b.t(writer, customScalarAdapters, take)
        writer.T("skip")
        c_2.b.t(writer, customScalarAdapters, skip)
    }

    override fun b(): d_2<GetFeedData> =
        c_2.c(FeedQueryAdapter)

    override fun c(): String =
        "85ec71b8bc02776c061058894328846ad7442c5c17376ded011fa53a0b7221cc"

    /**
     * The video selection lists Video's properties in constructor order, with feed narrowed to
     * likeCount.
     */
    override fun d(): String =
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

    override fun name(): String =
        "GetFeeds"
}
