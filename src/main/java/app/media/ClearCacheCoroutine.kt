/*
 * Resets the video cache by releasing the current instance, clearing the field and initializing
 * again. Any exception is logged, not thrown.
 */
package app.media

import timber.log.Timber

suspend fun VideoCacheManager.clearAllCache() {
    try {
        videoCache?.release()
        videoCache = null
        // совершим переинициализацию кэша
        initializeCache()
    } catch (e: Exception) {
        Timber.tag("VideoCache").e(e, "Error clearing all cache")
    }
}
