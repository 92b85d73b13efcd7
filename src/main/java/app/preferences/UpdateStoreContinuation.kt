/*
 * Removes the bound key from the repository's DataStore. An IOException from the write becomes
 * Result.failure, while other exceptions are not caught here.
 */
package app.preferences

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import java.io.IOException

class UpdateStoreContinuation<T> internal constructor(
    private val store: PreferencesRepository,
    private val key: Preferences.Key<T>
) {
    suspend fun update(): Result<Unit> = try {
            store.dataStore.edit { it.remove(key) }
            Result.success(Unit)
    } catch (e: IOException) {
            Result.failure(e)
    }
}
