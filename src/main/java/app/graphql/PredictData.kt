package app.graphql

import app.api.core.OperationData

/**
 * predict is non-null, but its video and status may each be null.
 */
data class PredictData(val predict: Predict) : OperationData {

    override fun toString(): String {
        return "Data(predict=$predict)"
    }
}
