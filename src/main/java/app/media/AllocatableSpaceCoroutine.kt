/*
 * Reports how many bytes the system can provide on the storage volume holding a directory. It
 * finds the volume first, then asks for that volume's allocatable space.
 */
package app.media

import android.content.Context
import android.os.storage.StorageManager
import java.io.File

suspend fun VideoCacheManager.allocatableSpace(dir: File): Long {
        // чтобы узнать сколько есть свободного места
        val storageManager = appContext.getSystemService(Context.STORAGE_SERVICE) as StorageManager
        val uuid = storageManager.getUuidForPath(dir)
        // This counts space the system could free by clearing cached data, not only the bytes free
        // right now.
        return storageManager.getAllocatableBytes(uuid)
}
