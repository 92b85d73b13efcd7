/*
 * Wraps the non-null predict result as mutation response data.
 */
package app.graphql

import com.apollographql.apollo.api.Mutation


data class PredictData(val predict: Predict) : Mutation.Data {

    override fun toString(): String {
        return "Data(predict=$predict)"
    }
}
