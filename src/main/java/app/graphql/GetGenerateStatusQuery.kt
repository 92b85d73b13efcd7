package app.graphql

import H2.d_2
import O2.c_2
import O2.f_2
import O2.u_2
import S2.e_2
import app.api.adapters.PredictStatusQueryAdapter

/** @noinspection ALL */
data class GetGenerateStatusQuery(
    val videoId: String
) : u_2<GetPredictStatusData> {
    override fun a(writer: e_2, customScalarAdapters: f_2) {
        // videoId is declared String! in d(), so it is written on every call under exactly that
        // name.
        writer.T("videoId")
        c_2.a.t(writer, customScalarAdapters, videoId)
    }

    override fun b(): d_2<GetPredictStatusData> =
        c_2.c(PredictStatusQueryAdapter)

    override fun c(): String =
        "c6dde3648477945bbe12b662b98e3994a53c0f138866334becf1a3cc8ea437b8"

    override fun d(): String =
        "query GetGenerateStatus(\$videoId: String!) { getPredictStatus(videoId: \$videoId) { progress status } }"

    override fun name(): String =
        "GetGenerateStatus"
}
