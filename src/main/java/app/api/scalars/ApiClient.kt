package app.api.scalars

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.ApolloResponse
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query

/**
 * Runs operations on the shared Apollo client. Success carries the data; a GraphQL error fails as a
 * ApiException with the error's message and code, and a transport error fails as it came.
 */
class ApiClient(val apolloClient: ApolloClient) {

    suspend fun <D : Query.Data> query(query: Query<D>): Result<D> = toResult(apolloClient.query(query).execute())

    suspend fun <D : Mutation.Data> mutate(mutation: Mutation<D>): Result<D> =
        toResult(apolloClient.mutation(mutation).execute())

    private fun <D : Operation.Data> toResult(response: ApolloResponse<D>): Result<D> {
        val error = response.errors?.firstOrNull()
        val data = response.data
        return when {
            error != null -> Result.failure(
                ApiException(error.message, ApiErrorCode.of(error.extensions?.get("code") as? String), error.path?.joinToString("."))
            )
            data != null -> Result.success(data)
            else -> Result.failure(response.exception ?: IllegalStateException("No data in the response"))
        }
    }
}
