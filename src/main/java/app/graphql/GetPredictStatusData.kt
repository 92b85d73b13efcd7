package app.graphql

import O2.q_2

/** @noinspection ALL */
data class GetPredictStatusData(
    val getPredictStatus: PredictStatus
) : q_2 {
    /**
     * Prints as Data(...) rather than under the class name.
     */
    override fun toString(): String = "Data(getPredictStatus=$getPredictStatus)"
}
