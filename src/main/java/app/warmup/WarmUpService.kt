package app.warmup

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Readies, off the main thread and while the start-up goes on, what the first screens read: the
 * remote config's generate options.
 */
class WarmUpService private constructor() {

    suspend fun warmUp() = withContext(Dispatchers.IO) {
        FirebaseRemoteConfig.getInstance().getString("generate_config_v1")
    }

    companion object {
        val instance = WarmUpService()
    }
}
