package app.repository

import app.api.scalars.RemoteRepository
import caldaza.model.GenerateRequest
import caldaza.model.GenerateResult
import caldaza.model.Progress

class GenerateRepository(
    private val remoteSource: RemoteRepository
) {
    private val cache = ArrayList<Any>()

    /**
     * An empty cache counts as not loaded, so an empty remote list is fetched again on every call.
     */
    suspend fun getCachedOrFetch(): Result<List<Any>> {
        return if (cache.isNotEmpty()) {
            // Returns the cache list itself, so a later refresh or generate clears and
            // refills the same list a caller holds.
            Result.success(cache)
        } else {
            refreshCache()
        }
    }

    suspend fun refresh() {
        refreshCache()
    }

    suspend fun refreshCache(): Result<List<Any>> {
        val result = remoteSource.loadLibrary()
        // The cache is replaced only on success. A failure keeps the old contents and is passed
        // back.
        result.onSuccess { list ->
            cache.clear()
            cache.addAll(list)
        }
        return result
    }

    suspend fun generate(request: GenerateRequest): Result<GenerateResult> {
        val result = remoteSource.submitVideo(request)
        // A successful call invalidates the cached list.
        result.onSuccess { cache.clear() }
        return result
    }

    suspend fun getStatus(videoId: String): Result<Progress> {
        return remoteSource.retrieveStatus(videoId)
    }
}
