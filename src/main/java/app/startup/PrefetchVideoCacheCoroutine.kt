/*
 * Initializes the AppStartup's video cache; the startup sequence launches this concurrently.
 */
package app.startup

class PrefetchVideoCacheCoroutine(private val appStartup: AppStartup) {

    suspend operator fun invoke() {
        appStartup.videoCache.initializeCache()
    }
}
