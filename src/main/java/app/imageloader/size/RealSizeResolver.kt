package app.imageloader.size

internal data class RealSizeResolver(
    private val size: Size,
) : SizeResolver {

    /**
     * Returns the fixed size at once, without waiting for layout.
     */
    override suspend fun getSize() = size
}
