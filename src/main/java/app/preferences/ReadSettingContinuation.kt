/*
 * Reads one key once from the first emitted preferences snapshot, yielding null when the key is
 * absent.
 */
package app.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.first

class ReadSettingContinuation<T> internal constructor(
    private val store: PreferencesRepository,
    private val key: Preferences.Key<T>
) {
    suspend fun read(): T? {
        return store.dataStore.data.first()[key]
    }
}
