/*
 * Keeps the current user and a few session flags in memory, mirrors them in PreferencesRepository,
 * and publishes the user through a StateFlow. loadUser must run first: it reads the stored values,
 * builds `user` and pushes it into the flow. The flow is created lazily from `user`, so calling
 * getUserStore before loadUser throws, because the lateinit property is still unset. Each update
 * method copies `user`, saves the changed field and emits the new value. The onboarding, video and
 * FCM-flag setters only store their values and do not emit.
 */
package app.preferences

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import caldaza.model.Membership
import caldaza.model.User

class UserSession(
    private val dataStore: PreferencesRepository
) {
    lateinit var user: User
    var fcmFlag = false
    var hasDoneOnboarding = false
    var inProgressVideo: String? = null

    /**
     * Built on first access from whatever `user` holds at that moment. Later changes reach
     * collectors only through explicit value assignments.
     */
    private val dataFlow: Lazy<MutableStateFlow<User>> = lazy {
        MutableStateFlow(user)
    }

    fun getUserStore(): StateFlow<User> {
        return getDataFlow().asStateFlow()
    }

    private fun getDataFlow(): MutableStateFlow<User> {
        return dataFlow.value
    }

    suspend fun loadUser() {
        val userId = dataStore.readValueOrNull(PreferencesRepository.userIdKey)
            ?: generateUserId()
        val authToken = dataStore.readValueOrNull(PreferencesRepository.authTokenKey)
        val fcmToken = dataStore.readValueOrNull(PreferencesRepository.fcmTokenKey)
        val email = dataStore.readValueOrNull(PreferencesRepository.emailKey)
        val userName = dataStore.readValueOrNull(PreferencesRepository.userNameKey)

        user = User(
            id = userId,
            authToken = authToken,
            fcmToken = fcmToken,
            email = email,
            userName = userName,
            membership = Membership(0, 0, false, false, null)
        )
        // A stored value wins. When the key is missing, the in-memory value is kept, for example
        // false on a first launch.
        hasDoneOnboarding = dataStore.readValueOrNull(
            PreferencesRepository.onboardingKey
        ) ?: hasDoneOnboarding
        inProgressVideo = dataStore.readValueOrNull(
            PreferencesRepository.inProgressVideoIdKey
        ) ?: inProgressVideo
        fcmFlag = dataStore.readValueOrNull(PreferencesRepository.newFcmTokenFlagKey)
            ?: fcmFlag

        // On the first call this creates the flow holding the new user; on later calls it emits
        // the user to collectors.
        getDataFlow().value = user
    }

    suspend fun generateUserId(): String {
        val userId = java.util.UUID.randomUUID().toString()
        dataStore.saveUserId(userId)
        return userId
    }

    suspend fun updateFcmToken(fcmToken: String) {
        // Memory is updated before the write, so if saveFcmToken throws, `user` already holds the
        // new token but the flow does not emit it.
        user = user.copy(fcmToken = fcmToken)
        dataStore.saveFcmToken(fcmToken)
        getDataFlow().value = user
    }

    suspend fun updateEmail(email: String) {
        user = user.copy(email = email)
        dataStore.saveEmail(email)
        getDataFlow().value = user
    }

    suspend fun updateUserName(userName: String) {
        user = user.copy(userName = userName)
        dataStore.saveUserName(userName)
        getDataFlow().value = user
    }

    suspend fun updateAuthToken(authToken: String) {
        user = user.copy(authToken = authToken)
        dataStore.saveAuthToken(authToken)
        getDataFlow().value = user
    }

    /**
     * This method is not suspend and saves nothing, so the membership lasts only until the next
     * loadUser.
     */
    fun updateMembership(membership: Membership) {
        user = user.copy(membership = membership)
        getDataFlow().value = user
    }


    suspend fun updateOnboardingStatus(hasDoneOnboarding: Boolean) {
        this.hasDoneOnboarding = hasDoneOnboarding
        dataStore.saveOnboarding(hasDoneOnboarding)
    }

    suspend fun updateInProgressVideo(id: String) {
        inProgressVideo = id
        dataStore.saveInProgressVideoId(id)
    }

    suspend fun clearInProgressVideo() {
        // Storage is cleared first, so if the removal throws, the in-memory id stays set.
        dataStore.removeInProgressVideoId()
        inProgressVideo = null
    }

    suspend fun resetFcmFlag() {
        fcmFlag = false
        dataStore.resetNewFcmTokenFlag()
    }

    override fun toString(): String {
        // hasAuthenticated comes only from the auth token being non-null, and the flash-sale line
        // is a fixed false.
        return "user name: ${user.userName}, fcm flag: $fcmFlag \n" +
                "hasDoneOnboarding: $hasDoneOnboarding \n" +
                "inProgressVideo: $inProgressVideo \n" +
                "userId: ${user.id} \n" +
                "hasAuthenticated: ${user.authToken != null} \n" +
                "hasSeenFlashSale: false \n" +
                "authToken: ${user.authToken} \n" +
                "fcmtToken: ${user.fcmToken} \n" +
                "membership: ${user.membership}, "
    }
}
