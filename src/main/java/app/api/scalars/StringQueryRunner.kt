/*
 * Sends UpdateUserNameMutation with the given string; map drops the returned data, so callers
 * learn only success or the failure.
 */
package app.api.scalars

import app.graphql.UpdateUserNameMutation

class StringQueryRunner(val client: ApiClient) {

    suspend fun fetchItem(url: String): Result<Unit> {
        val query = UpdateUserNameMutation(url)
        val result = client.mutate(query)
        return result.map { }
    }
}
