/*
 * Holds the progress number and ResultStatus of one video's generation, printed under the label
 * GetPredictStatus.
 */
package app.graphql

import app.graphql.type.ResultStatus

/** @noinspection ALL */
data class PredictStatus(
    val progress: Int,
    val status: ResultStatus
) {
    override fun toString(): String = "GetPredictStatus(progress=$progress, status=$status)"
}
