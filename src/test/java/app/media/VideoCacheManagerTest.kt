/*
 * Checks that VideoCacheManager has no cache or player until initializeCache runs. It checks that
 * the cache then sits in one of the app's own folders and is trimmed to a 500 MB cap by evicting
 * the older file. It also checks that clearAllCache leaves a new cache in place of the old one.
 */
package app.media

import app.media.VideoCacheManager.Companion.buildDefaultPlayer
import java.io.File
import java.io.RandomAccessFile
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VideoCacheManagerTest {
    @Test
    fun cacheLivesInAppStorageWithin500MbAndBacksTheDefaultPlayer() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val manager = VideoCacheManager().apply { appContext = context }
        // Returns no player while no cache exists.
        assertNull(manager.buildDefaultPlayer())

        // Every folder the manager may choose holds an old file over the 500 MB cap and a newer small one.
        val candidates = (context.getExternalFilesDirs(null).filterNotNull() + context.filesDir + context.cacheDir)
            .map { File(it, "video_cache").apply { mkdirs() } }
        for (dir in candidates) {
            // setLength sizes the file at 501 MB, over the cap, and its early timestamp makes it
            // the older of the two files.
            RandomAccessFile(File(dir, "old"), "rw").use { it.setLength(501L * 1024 * 1024) }
            File(dir, "old").setLastModified(1_000_000L)
            File(dir, "new").writeBytes(ByteArray(1024))
        }

        manager.initializeCache()
        val cache = manager.videoCache!!
        // Only the 1 KB new file is counted once the old file has been evicted.
        assertEquals(1024L, cache.cacheSpace)
        // Exactly one folder loses its old file: the folder the manager chose.
        assertEquals(1, candidates.count { !File(it, "old").exists() })
        assertNotNull(manager.buildDefaultPlayer())

        // Clearing releases the folder, so a new cache can take it.
        manager.clearAllCache()
        assertNotSame(cache, manager.videoCache)
        assertNotNull(manager.videoCache)
    }
}
