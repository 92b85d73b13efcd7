package app.repository

import app.api.scalars.RemoteRepository
import app.api.scalars.UserRemoteSource
import app.preferences.UserSession

class ConfigRepository(
    val remoteSource: RemoteRepository,
    val userRemoteSource: UserRemoteSource,
    val localDataSource: UserSession,
) {
    suspend fun fetchConfig() = remoteSource.authenticate(localDataSource.user.email, localDataSource.user.password)

    suspend fun fetchUser(userId: String) = remoteSource.fetchProfile(userId)

    /**
     * Any exception from login, getOrThrow or syncAll is returned as a failure instead of
     * propagating to the caller.
     */
    suspend fun syncUserData(email: String, password: String): Result<Unit> = try {
        val result = remoteSource.login(email, password)
        val authToken = result.getOrThrow()
        syncAll(email, authToken)
        Result.success(Unit)
    } catch (e: Exception) {
        Result.failure(e)
    }

    suspend fun fetchAll() = remoteSource.fetchRecord()

    suspend fun applyConfig() {
        // Membership is only refreshed for a signed-in user
        if (localDataSource.user.authToken == null) return
        fetchAll().onSuccess {
            localDataSource.updateMembership(it)
        }
    }

    suspend fun fetchByKey(key: String) = remoteSource.fetchUser(key)

    /**
     * The stored user name is set to key only when fetchData succeeds.
     */
    suspend fun fetchAndStore(key: String): Result<Unit> = userRemoteSource.fetchData(key).onSuccess {
        localDataSource.updateUserName(key)
    }

    /**
     * The auth token is saved before membership is fetched, so if fetchAll fails, getOrThrow
     * throws after the token is already stored.
     */
    suspend fun syncAll(email: String, authToken: String) {
        localDataSource.updateAuthToken(authToken)
        localDataSource.updateFcmToken(email)
        val membershipResult = fetchAll().getOrThrow()
        localDataSource.updateMembership(membershipResult)
    }

    suspend fun fetchPayload(message: String) = remoteSource.postFeedback(
        fcmToken = message,
        email = localDataSource.user.email,
    )
}
