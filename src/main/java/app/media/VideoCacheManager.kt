/*
 * Builds a size-limited disk cache for media and hands out ExoPlayer instances whose media sources
 * read through it. appContext must be assigned first, because initializeCache and createPlayer
 * both fetch it through getAppContext, which throws otherwise. initializeCache picks a directory
 * and size through createCacheSpec, creates the database provider and the SimpleCache, and stores
 * the CacheDataSource factory last. createPlayer and buildDefaultPlayer return null until that
 * factory exists.
 */
package app.media

import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import kotlinx.coroutines.Dispatchers
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.FileDataSource
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.extractor.DefaultExtractorsFactory
import timber.log.Timber
import android.content.Context
import android.os.Environment
import java.io.File
import kotlinx.coroutines.withContext

/**
 * manager for video cache management
 */
class VideoCacheManager {
    internal lateinit var appContext: Context
    internal var videoCache: SimpleCache? = null
    private var databaseProvider: StandaloneDatabaseProvider? = null
    /**
     * Non-null only once initializeCache has finished; createPlayer checks it.
     */
    private var cacheDataSourceFactory: CacheDataSource.Factory? = null

    companion object {
        /**
         * create default player instance with default function
         */
        fun VideoCacheManager.buildDefaultPlayer(): ExoPlayer? =
            createPlayer {}
    }

    /**
     * Returns null until initializeCache has set cacheDataSourceFactory; block runs after the
     * defaults, so it can override them.
     */
    fun createPlayer(block: (ExoPlayer.Builder).() -> Unit): ExoPlayer? =
        cacheDataSourceFactory?.let { cacheDataSourceFactory ->
            val defaultMediaSourceFactory = DefaultMediaSourceFactory(DefaultDataSource.Factory(getAppContext()), DefaultExtractorsFactory()).apply {
                // Replaces the DefaultDataSource factory given to the constructor, so every media
                // source reads through the cache and goes upstream only on a miss.
                setDataSourceFactory(cacheDataSourceFactory)
            }
            ExoPlayer.Builder(getAppContext()).apply {
                setMediaSourceFactory(defaultMediaSourceFactory)
            }.apply(block).build()
        }

    fun getAppContext(): Context {
        // Throws instead of returning a default, so using the manager before appContext is set
        // fails on the first call.
        if (::appContext.isInitialized) {
            return appContext
        } else throw UninitializedPropertyAccessException("lateinit property context has not been initialized")
    }

    /**
     * Picks the cache directory with the most available space and a cache size of 30% of that space, at most 500 MB.
     * Falls back to the internal cache directory on error.
     */
    private suspend fun createCacheSpec(context: Context): CacheSpec = try {
        val cacheDirs = context.getExternalFilesDirs(null)

        // Only the first entry returned by getExternalFilesDirs is examined, and any exception
        // here leads to the fallback below.
        val externalCacheDir = cacheDirs[0]
        val ecdMounted = Environment.getExternalStorageState(externalCacheDir) == Environment.MEDIA_MOUNTED
        val ecdAvailableSpace = withContext(Dispatchers.IO) {
            externalCacheDir.usableSpace
        }

        val internalCacheDir = context.filesDir
        val icdAvailableSpace = withContext(Dispatchers.IO) {
            internalCacheDir.usableSpace
        }

        // An unmounted external dir is never chosen, and when both have equal space the external
        // dir wins.
        val cacheDir = when {
            !ecdMounted || ecdAvailableSpace < icdAvailableSpace -> internalCacheDir
            else -> externalCacheDir
        }

        // When mounted, the larger space always belongs to the chosen dir, so the size is 30% of
        // that dir's free space capped at 524,288,000 bytes. For example, 10 GB external and 4 GB
        // internal picks the external dir with 3 GB, which is cut to the cap, while 1 GB free
        // gives about 300 MB.
        CacheSpec(File(cacheDir, "video_cache"), ((if (ecdMounted) ecdAvailableSpace.coerceAtLeast(icdAvailableSpace) else icdAvailableSpace) * .3).toLong().coerceAtMost(500L * 1024 * 1024))
    } catch (e: Exception) {
        Timber.tag("VideoCache").e(e, "Error creating optimal video cache dir, fallback to internal-cache")
        // The fallback uses the whole usable space of context.cacheDir, with no 30% factor and no
        // cap.
        val maxSize = withContext(Dispatchers.IO) {
            context.cacheDir.usableSpace
        }
        CacheSpec(File(context.cacheDir, "video_cache"), maxSize)
    }

    /**
     * initialize the video cache and the cache data source factory used by [createPlayer]
     */
    suspend fun initializeCache() {
        // cache already initialized
        if (videoCache != null) return withContext(Dispatchers.IO) {
        }
        // Runs only while videoCache is null, because once it is set later calls return at the
        // check above.
        val cacheSpec = createCacheSpec(getAppContext())

        // Created once and kept across calls, and it wraps the application Context derived from
        // appContext.
        if (databaseProvider == null) {
            databaseProvider = getAppContext().applicationContext.let { applicationContext ->
                StandaloneDatabaseProvider(
                    applicationContext
                )
            }
        }

        // The evictor removes the least recently used content once the stored data would exceed
        // cacheSpec.maxSize.
        videoCache = SimpleCache(cacheSpec.dir, LeastRecentlyUsedCacheEvictor(cacheSpec.maxSize), databaseProvider!!)

        Timber.tag("VideoCache").d("Cache initialized with $cacheSpec")

        // Assigned after videoCache exists, so createPlayer starts returning players only once the
        // cache is fully set up.
        cacheDataSourceFactory = CacheDataSource.Factory().apply {
            setCacheReadDataSourceFactory(FileDataSource.Factory())
            setCache(videoCache!!)
            setUpstreamDataSourceFactory(DefaultDataSource.Factory(getAppContext()))
            // With this flag, a cache error makes reads bypass the cache and go to the upstream
            // DefaultDataSource.
            setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
        }
    }

}
