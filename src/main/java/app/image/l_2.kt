/*
 * Function object whose invoke branches on d. A value of 0 returns f2.h_2.a's value cast to
 * f2.g_2. A value of 1 or any other value sorts a list from v2.h_2 and builds one entry for each
 * element.
 */
package app.image

import coil3.annotation.InternalCoilApi
import coil3.disk.DiskCache
import coil3.util.ServiceLoaderComponentRegistry
import kotlin.reflect.KClass
import okio.FileSystem

@OptIn(InternalCoilApi::class)
class l_2(@JvmField val d: Int) : () -> Any? {

    override fun invoke(): Any? {
        when (d) {
            0 -> return singletonDiskCache
            1 -> {
                val list = ServiceLoaderComponentRegistry.fetchers.sortedByDescending { it.priority() }
                val result = ArrayList<Any?>()
                for (i in 0 until list.size) {
                    val target = list[i]
                    val factory = target.factory()
                    val type: KClass<*>? = target.type()
                    // Each element adds one pair of its factory and its data type, so three elements
                    // give three pairs.
                    val pair = if (type == null) null else Pair(factory, type)
                    if (pair != null) {
                        result.add(pair)
                    }
                }
                return result
            }
            else -> {
                // Every d other than 0 and 1 (for example 5) takes this branch and adds one decoder
                // factory per element.
                val list = ServiceLoaderComponentRegistry.decoders.sortedByDescending { it.priority() }
                val result = ArrayList<Any?>()
                for (i in 0 until list.size) {
                    result.add(list[i].factory())
                }
                return result
            }
        }
    }

    companion object {
        // Built once, on first use: Coil's default disk cache in the system temporary directory.
        private val singletonDiskCache: DiskCache by lazy {
            DiskCache.Builder().directory(FileSystem.SYSTEM_TEMPORARY_DIRECTORY.resolve("coil3_disk_cache")).build()
        }
    }
}
