/*
 * Wraps the non-null img2Video result returned by GenerateImageToVideo.
 */
package app.graphql

import com.apollographql.apollo.api.Mutation


data class Img2VideoData(val img2Video: Img2Video) : Mutation.Data {

    override fun toString(): String {
        return "Data(img2Video=$img2Video)"
    }
}
