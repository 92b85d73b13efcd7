package app.media

import F0.G_2
import F0.q_2
import F0.r_2
import W4.e_2
import B0.c_2
import C0.p_2
import D0.u_2
import H4.n_2
import M0.o_2
import T0.k_2
import U9.d_2
import android.content.Context
import android.os.Environment
import java.io.File
import java.util.HashMap
import kotlinx.coroutines.withContext
import z0.b_2

/**
 * manager for video cache management
 */
internal class VideoCacheManager {
    internal lateinit var appContext: Context
    private var videoCache: u_2? = null
    private var databaseProvider: c_2? = null
    private var mediaSourceFactory: n_2? = null

    companion object {
        /**
         * create default player instance with default function
         */
        fun VideoCacheManager.buildDefaultPlayer(): G_2? =
            createPlayer {}
    }

    /**
     * Returns null until initializeCache has set mediaSourceFactory; block runs after the
     * defaults, so it can override them.
     */
    fun createPlayer(block: (r_2).() -> Unit): G_2? =
        mediaSourceFactory?.let { cacheMediaSourceFactory ->
            val defaultMediaSourceFactory = o_2(e_2(getAppContext(), 3), k_2()).apply {
                b = cacheMediaSourceFactory
                // hand the cache data source factory to the delegate and drop what it built before
                val delegate = a
                // The reset only happens for a different factory instance, so passing the same one
                // keeps what the delegate already built.
                if (cacheMediaSourceFactory !== delegate.e) {
                    delegate.e = cacheMediaSourceFactory
                    (delegate.c_3 as HashMap<*, *>).clear()
                    (delegate.d as HashMap<*, *>).clear()
                }
            }
            r_2(getAppContext()).apply {
                b_2.i(!u)
                d = q_2(0, defaultMediaSourceFactory)
            }.apply(block).a()
        }

    /**
     * Throws with a readable message instead of the bare lateinit error when appContext was never
     * assigned.
     */
    fun getAppContext(): Context {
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

        // An empty array makes this index throw, which lands in the internal-cache fallback below.
        val externalCacheDir = cacheDirs[0]
        val ecdMounted = Environment.getExternalStorageState(externalCacheDir) == Environment.MEDIA_MOUNTED
        val ecdAvailableSpace = withContext(s9.d_2.i) {
            externalCacheDir.usableSpace
        }

        val internalCacheDir = context.filesDir
        val icdAvailableSpace = withContext(s9.d_2.i) {
            internalCacheDir.usableSpace
        }

        val cacheDir = when {
            // External storage is used only when it is mounted and has at least as much usable
            // space as internal; a tie goes to external.
            !ecdMounted || ecdAvailableSpace < icdAvailableSpace -> internalCacheDir
            else -> externalCacheDir
        }

        // Size is 30% of the larger usable space (internal only when external is unmounted),
        // capped at 500 MB: 1 GB gives about 300 MB, 4 GB gives 500 MB.
        CacheSpec(File(cacheDir, "video_cache"), ((if (ecdMounted) ecdAvailableSpace.coerceAtLeast(icdAvailableSpace) else icdAvailableSpace) * .3).toLong().coerceAtMost(500L * 1024 * 1024))
    } catch (e: Exception) {
        d_2.g("VideoCache").c(e, "Error creating optimal video cache dir, fallback to internal-cache")
        val maxSize = withContext(s9.d_2.i) {
            context.cacheDir.usableSpace
        }
        // The fallback size is the whole usable space of the cache dir, with neither the 30%
        // factor nor the 500 MB cap.
        CacheSpec(File(context.cacheDir, "video_cache"), maxSize)
    }

    /**
     * initialize the video cache and the cache data source factory used by [createPlayer]
     */
    suspend fun initializeCache() {
        // cache already initialized
        if (videoCache != null) return withContext(s9.d_2.i) {
        }
        val cacheSpec = createCacheSpec(getAppContext())

        // The database provider is created once and reused for any later cache.
        if (databaseProvider == null) {
            databaseProvider = getAppContext().applicationContext.let { applicationContext ->
                c_2(
                    applicationContext, "exoplayer_internal.db", null, 1
                )
            }
        }

        // The non-null assertion holds because databaseProvider was assigned just above when
        // missing.
        videoCache = u_2(cacheSpec.dir, D0.r_2(cacheSpec.maxSize), databaseProvider!!)

        d_2.g("VideoCache").a("Cache initialized with $cacheSpec")

        // Assigned last, so createPlayer keeps returning null until the cache itself exists.
        mediaSourceFactory = n_2().apply {
            i = p_2()
            e = videoCache!!
            r = e_2(getAppContext(), 3)
            d = 2
        }
    }

}
