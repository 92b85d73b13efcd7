/*
 * Describes the GenerateImageToVideo GraphQL mutation, which sends an uploaded image plus an
 * optional prompt, aspect ratio, resolution and length to img2Video. The reply's status and video
 * id are decoded through Img2VideoAdapter into Img2VideoData. Only image is required; the other
 * four variables are Optional and are written only when present.
 */
package app.graphql

import app.api.adapters.Img2VideoAdapter
import app.graphql.type.AspectRatio
import app.graphql.type.ResponseTypes
import app.graphql.type.VideoQuality
import app.graphql.type.VideoSeconds
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.Upload
import com.apollographql.apollo.api.UploadAdapter
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.present

data class GenerateImageToVideoMutation(
    val prompt: Optional<String?>,
    val image: Upload,
    val aspectRatio: Optional<AspectRatio?>,
    val resolution: Optional<VideoQuality?>,
    val seconds: Optional<VideoSeconds?>,
) : Mutation<Img2VideoData> {

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, withDefaultValues: Boolean) {
        // An Absent prompt writes no key at all, so the server sees the variable as unset, while
        // Present(null) writes an explicit null. The aspect ratio, resolution and seconds
        // variables below follow the same rule.
        if (prompt is Optional.Present) {
            writer.name("prompt")
            NullableStringAdapter.present()
                .toJson(writer, customScalarAdapters, prompt)
        }
        writer.name("image")
        // image is the only variable written unconditionally, matching Upload! in the document.
        UploadAdapter.toJson(writer, customScalarAdapters, image)
        if (aspectRatio is Optional.Present) {
            writer.name("aspectRatio")
            // nullable() lets a Present(null) serialize as JSON null, and present() unwraps the
            // Optional.Present before the enum adapter writes the value.
            ResponseTypes.aspectRatio.nullable().present()
                .toJson(writer, customScalarAdapters, aspectRatio)
        }
        if (resolution is Optional.Present) {
            writer.name("resolution")
            ResponseTypes.videoQuality.nullable().present()
                .toJson(writer, customScalarAdapters, resolution)
        }
        if (seconds is Optional.Present) {
            writer.name("seconds")
            ResponseTypes.videoSeconds.nullable().present()
                .toJson(writer, customScalarAdapters, seconds)
        }
    }

    override fun adapter(): Adapter<Img2VideoData> {
        return Img2VideoAdapter.obj()
    }

    override fun id(): String {
        return "c9317120a5c388ffd4f617b5a6febc23ca15572af8e064b1499904a6a7d8d229"
    }

    override fun document(): String {
        // Variable names here must match the keys written in serializeVariables. The three enum
        // variables are declared nullable, so explicit nulls are accepted.
        return "mutation GenerateImageToVideo(${'$'}prompt: String, ${'$'}image: Upload!, ${'$'}aspectRatio: AspectRatioEnum, ${'$'}resolution: VideoQualityEnum, ${'$'}seconds: VideoSecondsEnum) { img2Video(prompt: ${'$'}prompt, image: ${'$'}image, aspectRatio: ${'$'}aspectRatio, resolution: ${'$'}resolution, seconds: ${'$'}seconds) { status video { id } } }"
    }

    override fun rootField(): CompiledField = MUTATION_ROOT


    override fun name(): String {
        return "GenerateImageToVideo"
    }
}
