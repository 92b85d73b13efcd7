/*
 * Holds the decoded flagVideo result of the FlagVideo mutation.
 */
package app.graphql

import com.apollographql.apollo.api.Mutation


data class FlagVideoData(val flagVideo: Flagged) : Mutation.Data {

    override fun toString(): String {
        return "Data(flagVideo=$flagVideo)"
    }
}
