/*
 * Wraps the single PredictStatus returned by GetGenerateStatusQuery as Apollo Query.Data, printed
 * under the label Data.
 */
package app.graphql

import com.apollographql.apollo.api.Query

/** @noinspection ALL */
data class GetPredictStatusData(
    val getPredictStatus: PredictStatus
) : Query.Data {
    override fun toString(): String = "Data(getPredictStatus=$getPredictStatus)"
}
