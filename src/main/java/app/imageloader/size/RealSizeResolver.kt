/*
 * Returns one fixed Size, given at construction, as the image size.
 */
package app.imageloader.size

import coil3.size.Size
import coil3.size.SizeResolver

internal data class RealSizeResolver(
    private val size: Size,
) : SizeResolver {

    override suspend fun size() = size
}
