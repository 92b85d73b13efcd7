/*
 * Serves tool categories from the local source and refills it from the remote source when it is
 * empty or when a lookup by id misses. Both fallbacks go through syncCategories, which changes
 * local data only when the remote load succeeds.
 */
package app.repository

import app.api.scalars.RemoteRepository
import app.preferences.LocalCategorySource
import app.studio.StudioData
import caldaza.model.ToolCategory

class CategoryRepository(
    private val remoteSource: RemoteRepository,
    private val localSource: LocalCategorySource
) {
    suspend fun getCategories(): Result<StudioData> {
        return getCachedCategories().map { StudioData(it) }
    }

    suspend fun getCategoryOrSync(id: String): Result<Any?> {
        val entry = localSource.findTool(id)
        if (entry.isSuccess) {
            return entry
        }
        // A miss triggers one sync and then one more lookup, and that second result is returned as
        // is, failure included.
        syncCategories()
        return localSource.findTool(id)
    }

    suspend fun getCachedCategories(): Result<List<ToolCategory>> {
        val cached: Result<List<ToolCategory>> = Result.success(localSource.categories)
        if (cached.isFailure) {
            return cached
        }
        if (cached.getOrThrow().isNotEmpty()) {
            return cached
        }
        // Nothing stored locally yet: load from the remote source first.
        syncCategories()
        return Result.success(localSource.categories)
    }

    suspend fun syncCategories() {
        val remote = remoteSource.loadCategories()
        remote.onSuccess { categories ->
            localSource.categories.let { list ->
                list.clear()
                // Clears and refills the local list in place, so anyone already holding that list
                // sees the new contents.
                list.addAll(categories)
            }
        }
    }
}
