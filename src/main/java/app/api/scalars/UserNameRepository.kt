/*
 * Sends UpdateUserNameMutation with the given name; map drops the returned data, so callers
 * learn only success or the failure.
 */
package app.api.scalars

import app.graphql.UpdateUserNameMutation

class UserNameRepository(val client: ApiClient) {

    suspend fun updateUserName(userName: String): Result<Unit> {
        return client.mutate(UpdateUserNameMutation(userName)).map { }
    }
}
