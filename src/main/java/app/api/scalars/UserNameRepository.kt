/*
 * Sends UpdateUserNameMutation with the given name; map drops the returned data, so callers
 * learn only success or the failure.
 */
package app.api.scalars

import app.graphql.UpdateUserNameMutation

class UserNameRepository(val client: ApiClient) {

    suspend fun updateUserName(userName: String): Result<Unit> {
        val query = UpdateUserNameMutation(userName)
        val result = client.mutate(query)
        return result.map { }
    }
}
