/*
 * Wraps a Preferences DataStore so callers read and write single keys on the IO dispatcher, with
 * IO failures returned as Result values instead of thrown. Reads take the current snapshot of the
 * data flow, and writes run one edit transaction per key. The typed helpers bind the fixed keys
 * declared in the companion object.
 */
package app.preferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import java.io.IOException

class PreferencesRepository(
    internal val dataStore: DataStore<Preferences>
) {
    // 读取偏好设置
    suspend fun <T> readValue(key: Preferences.Key<T>): Result<T?> =
        withContext(Dispatchers.IO) {
            try {
                // first() takes the current snapshot and stops collecting, so a key that was never
                // written yields success(null), not a failure.
                Result.success(dataStore.data.first()[key])
            } catch (e: IOException) {
                // Only IOException is caught here, and any other exception reaches the caller.
                Result.failure(e)
            }
        }

    suspend fun readInProgressVideoId(): Result<String?> = readValue(inProgressVideoIdKey)

    // Reads the current value without wrapping it in a Result
    suspend fun <T> readValueOrNull(key: Preferences.Key<T>): T? =
        withContext(Dispatchers.IO) {
            // Unlike readValue, an IOException here is thrown to the caller.
            dataStore.data.first()[key]
        }

    // 修改偏好设置
    suspend fun <T> writeValue(key: Preferences.Key<T>, value: T): Result<T> = withContext(Dispatchers.IO) {
        try {
            dataStore.edit { mutablePreferences: MutablePreferences ->
                mutablePreferences[key] = value
            }
            // Returns the value passed in, and only after edit has completed.
            Result.success(value)
        } catch (e: IOException) {
            Result.failure(e)
        }
    }

    suspend fun saveAuthToken(value: String) = writeValue(authTokenKey, value)
    suspend fun saveEmail(value: String) = writeValue(emailKey, value)
    suspend fun saveFcmToken(value: String) = writeValue(fcmTokenKey, value)
    suspend fun saveUserName(value: String) = writeValue(userNameKey, value)
    suspend fun saveOnboarding(value: Boolean) = writeValue(onboardingKey, value)
    suspend fun saveInProgressVideoId(value: String) = writeValue(inProgressVideoIdKey, value)
    suspend fun saveUserId(value: String) = writeValue(userIdKey, value)

    /**
     * Unlike the other helpers, this one does not go through writeValue.
     */
    suspend fun removeInProgressVideoId() = UpdateStoreContinuation(this, inProgressVideoIdKey).update()
    /**
     * Stores false instead of removing the key, so later reads return false rather than null.
     */
    suspend fun resetNewFcmTokenFlag() = writeValue(newFcmTokenFlagKey, false)

    companion object {
        // These name strings are what gets persisted, so renaming one leaves values saved under
        // the old name unreadable through the new key.
        val authTokenKey = stringPreferencesKey("com.callevel.caldaza.preferences.authToken")
        val emailKey = stringPreferencesKey("com.callevel.caldaza.preferences.email")
        val fcmTokenKey = stringPreferencesKey("com.callevel.caldaza.preferences.fcmToken")
        val userNameKey = stringPreferencesKey("com.callevel.caldaza.preferences.userName")
        val onboardingKey = booleanPreferencesKey("com.callevel.caldaza.preferences.onboarding")
        val userIdKey = stringPreferencesKey("com.callevel.caldaza.preferences.userId")
        val inProgressVideoIdKey = stringPreferencesKey("com.callevel.caldaza.preferences.inProgressVideoId")
        val newFcmTokenFlagKey = booleanPreferencesKey("com.callevel.caldaza.preferences.newFcmTokenFlag")
    }
}
