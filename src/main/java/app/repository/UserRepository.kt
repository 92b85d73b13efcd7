/*
 * Coordinates account work between remote services and the local user session. Remote calls run
 * first, and the session is written only from their results. Login saves the token and email, then
 * loads the profile into the stored membership.
 */
package app.repository

import app.api.scalars.RemoteRepository
import app.api.scalars.UserNameRepository
import app.preferences.UserSession

class UserRepository(
    val remoteSource: RemoteRepository,
    val userRemoteSource: UserNameRepository,
    val localDataSource: UserSession,
) {
    suspend fun authenticate() = remoteSource.authenticate(localDataSource.user.id, localDataSource.user.fcmToken)

    suspend fun flagVideo(videoId: String) = remoteSource.reportInappropriate(videoId)

    /**
     * A failed login or profile load is thrown by getOrThrow, caught here and returned as
     * Result.failure.
     */
    suspend fun login(email: String, password: String): Result<Unit> = try {
        val result = remoteSource.login(email, password)
        val authToken = result.getOrThrow()
        syncAll(email, authToken)
        Result.success(Unit)
    } catch (e: Exception) {
        Result.failure(e)
    }

    suspend fun fetchAll() = remoteSource.retrieveProfile()

    suspend fun applyConfig() {
        // Membership is only refreshed for a signed-in user
        if (localDataSource.user.authToken == null) return
        // A failed profile fetch is ignored, so the stored membership stays unchanged.
        fetchAll().onSuccess {
            localDataSource.updateMembership(it)
        }
    }

    suspend fun deleteVideo(videoId: String) = remoteSource.deleteVideoFromLibrary(videoId)

    /**
     * The stored user name is set to userName only when the update succeeds.
     */
    suspend fun updateUserName(userName: String): Result<Unit> = userRemoteSource.updateUserName(userName).onSuccess {
        localDataSource.updateUserName(userName)
    }

    /**
     * The token and email are saved before the profile fetch, so they stay stored even if that
     * fetch throws.
     */
    suspend fun syncAll(email: String, authToken: String) {
        localDataSource.updateAuthToken(authToken)
        localDataSource.updateEmail(email)
        val membershipResult = fetchAll().getOrThrow()
        localDataSource.updateMembership(membershipResult)
    }

    suspend fun fetchPayload(message: String) = remoteSource.provideFeedbackOnline(
        feedback = message,
        email = localDataSource.user.email,
    )
}
