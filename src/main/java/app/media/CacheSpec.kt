/*
 * Describes a cache by its directory and size limit. Two specs are equal only when both match, and
 * hashCode agrees with that, so a spec works as a map or set key.
 */
package app.media

import java.io.File

internal class CacheSpec(
    val dir: File,
    val maxSize: Long
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CacheSpec) return false
        if (dir != other.dir) return false
        if (maxSize != other.maxSize) return false
        return true
    }

    override fun hashCode(): Int {
        var result = dir.hashCode()
        result = 31 * result + maxSize.hashCode()
        return result
    }

    override fun toString(): String {
        // The size is shown in whole megabytes, rounded down. For example, 52428800 bytes prints
        // 50 MB.
        return "cache size: ${maxSize / 1024 / 1024} MB, path: ${dir.path} "
    }
}
