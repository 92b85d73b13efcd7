/*
 * Pairs a width and a height Dimension; ORIGINAL leaves both undefined.
 */
package app.imageloader.size

import coil3.size.Dimension

internal data class Size(val width: Dimension, val height: Dimension) {

    companion object {
        val ORIGINAL = Size(Dimension.Undefined, Dimension.Undefined)
    }
}
