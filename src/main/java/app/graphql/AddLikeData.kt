package app.graphql

import com.apollographql.apollo.api.Mutation

/**
 * Data of LikeFeed: whether the like was added.
 */
data class AddLikeData(
    val addLike: Boolean
) : Mutation.Data
