package app.graphql

import app.api.core.OperationData

/**
 * flagVideo is non-null, and its selection returns only the flagged field.
 */
data class FlagVideoData(val flagVideo: Flagged) : OperationData {

    override fun toString(): String {
        return "Data(flagVideo=$flagVideo)"
    }
}
