/*
 * Holds a video's aspect ratio as two ratio numbers, a pixel height and width, and a name, with
 * hand-written hashing and printing.
 */
package app.graphql

/** @noinspection ALL */
data class AspectRatio(
    val aspectRatioX: Int,
    val aspectRatioY: Int,
    val height: Int,
    val width: Int,
    val name: String
) {
    // Hashes and prints name before width.
    override fun hashCode(): Int {
        // Builds the hash by multiplying by 31 before adding each field; an Int hashes to itself,
        // so for aspectRatioX=16 and aspectRatioY=9 the result after the next line is 16*31+9=505,
        // and overflow wraps silently.
        var result = aspectRatioX.hashCode()
        result = result * 31 + aspectRatioY.hashCode()
        result = result * 31 + height.hashCode()
        result = result * 31 + name.hashCode()
        return result * 31 + width.hashCode()
    }

    override fun toString(): String =
        "AspectRatio(aspectRatioX=$aspectRatioX, aspectRatioY=$aspectRatioY, height=$height, name=$name, width=$width)"
}
