package app.graphql

import app.api.core.OperationData

/**
 * img2Video is non-null, but both of its fields may be null.
 */
data class Img2VideoData(val img2Video: Img2Video) : OperationData {

    override fun toString(): String {
        return "Data(img2Video=$img2Video)"
    }
}
