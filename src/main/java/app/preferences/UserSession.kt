package app.preferences

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import caldaza.model.Membership
import caldaza.model.User

class UserSession(
    private val dataStore: PreferencesRepository
) {
    /**
     * Must be set by loadUser before any update call or flow access, or it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var user: User
    var fcmFlag = false
    var hasDoneOnboarding = false
    var inProgressVideo: String? = null

    /**
     * Lazy so the flow is built only after user has a value; the first access fixes its initial
     * value.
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
        // A missing id is generated and saved, so later loads reuse the same one.
        val userId = dataStore.collectValue(PreferencesRepository.USER_ID_KEY)
            ?: generateUserId()
        val authToken = dataStore.collectValue(PreferencesRepository.AUTH_TOKEN_KEY)
        val fcmToken = dataStore.collectValue(PreferencesRepository.FCM_TOKEN_KEY)
        val email = dataStore.collectValue(PreferencesRepository.EMAIL_KEY)
        val userName = dataStore.collectValue(PreferencesRepository.USER_NAME_KEY)

        user = User(
            userId = userId,
            authToken = authToken,
            fcmToken = fcmToken,
            email = email,
            userName = userName,
            membership = Membership(0, 0, false, false, null)
        )
        // A stored value wins; when absent, the current in-memory value is kept.
        hasDoneOnboarding = dataStore.collectValue(
            PreferencesRepository.HAS_DONE_ONBOARDING_KEY
        ) ?: hasDoneOnboarding
        inProgressVideo = dataStore.collectValue(
            PreferencesRepository.IN_PROGRESS_VIDEO_ID_KEY
        ) ?: inProgressVideo
        fcmFlag = dataStore.collectValue(PreferencesRepository.NEW_FCM_TOKEN_FLAG_KEY)
            ?: fcmFlag

        // Published last so collectors see the fully loaded user, not a partial one.
        getDataFlow().value = user
    }

    suspend fun generateUserId(): String {
        val userId = java.util.UUID.randomUUID().toString()
        dataStore.saveUserId(userId)
        return userId
    }

    suspend fun updateFcmToken(fcmToken: String) {
        // Memory changes first, then the save, then the flow; if the save throws, user has changed
        // but the flow has not.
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
     * Held only in memory and the flow; nothing is saved.
     */
    fun updateMembership(membership: Membership) {
        user = user.copy(membership = membership)
        getDataFlow().value = user
    }


    /**
     * Only user goes through the flow, so collectors do not see this change.
     */
    suspend fun updateOnboardingStatus(hasDoneOnboarding: Boolean) {
        this.hasDoneOnboarding = hasDoneOnboarding
        dataStore.saveOnboarding(hasDoneOnboarding = hasDoneOnboarding)
    }

    suspend fun updateInProgressVideo(id: String?) {
        inProgressVideo = id
        dataStore.saveInProgressVideoId(inProgressVideoId = id)
    }

    suspend fun clearInProgressVideo() {
        // If removal throws, inProgressVideo keeps its old id.
        dataStore.removeInProgressVideoId()
        inProgressVideo = null
    }

    suspend fun resetFcmFlag() {
        fcmFlag = false
        dataStore.resetNewFcmTokenFlag()
    }

    override fun toString(): String {
        return "user name: ${user.userName}, fcm flag: $fcmFlag \n" +
                "hasDoneOnboarding: $hasDoneOnboarding \n" +
                "inProgressVideo: $inProgressVideo \n" +
                "userId: ${user.userId} \n" +
                "hasAuthenticated: ${user.authToken != null} \n" +
                "hasSeenFlashSale: false \n" +
                "authToken: ${user.authToken} \n" +
                "fcmtToken: ${user.fcmToken} \n" +
                "membership: ${user.membership}, "
    }
}
