package app.graphql

import app.api.adapters.Img2VideoAdapter
import app.api.core.Adapters
import app.api.core.CustomScalarAdapters
import app.api.core.GraphQLMutation
import app.api.core.Optional
import app.api.core.Present
import app.api.core.Upload
import app.api.core.json.JsonWriter
import app.api.type.AspectRatioEnum
import app.api.type.ResponseTypes
import app.api.type.VideoQualityEnum
import app.api.type.VideoSecondsEnum
import app.wrapper.ResponseAdapter

/**
 * Only image is required. The other four are Optional, so absent values are left out of the
 * variables entirely.
 */
data class GenerateImageToVideoMutation(
    val prompt: Optional<String?>,
    val image: Upload,
    val aspectRatio: Optional<AspectRatioEnum?>,
    val resolution: Optional<VideoQualityEnum?>,
    val seconds: Optional<VideoSecondsEnum?>,
) : GraphQLMutation {

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // An absent Optional writes no key, so GraphQL treats the variable as unset. Present(null)
        // still sends an explicit null.
        if (prompt is Present) {
            writer.name("prompt")
            Adapters.optional(Adapters.nullableStringAdapter)
                .toJson(writer, customScalarAdapters, prompt)
        }
        // image is declared Upload! in document(), so it is written unconditionally through the
        // upload adapter.
        writer.name("image")
        Adapters.uploadAdapter.toJson(writer, customScalarAdapters, image)
        if (aspectRatio is Present) {
            writer.name("aspectRatio")
            // Enums pass through enumAdapter with the matching ResponseTypes entry. resolution and
            // seconds follow the same pattern.
            Adapters.optional(Adapters.enumAdapter(ResponseTypes.AspectRatioEnum))
                .toJson(writer, customScalarAdapters, aspectRatio)
        }
        if (resolution is Present) {
            writer.name("resolution")
            Adapters.optional(Adapters.enumAdapter(ResponseTypes.VideoQualityEnum))
                .toJson(writer, customScalarAdapters, resolution)
        }
        if (seconds is Present) {
            writer.name("seconds")
            Adapters.optional(Adapters.enumAdapter(ResponseTypes.VideoSecondsEnum))
                .toJson(writer, customScalarAdapters, seconds)
        }
    }

    override fun adapter(): ResponseAdapter {
        return Adapters.responseAdapter(Img2VideoAdapter)
    }

    override fun id(): String {
        return "c9317120a5c388ffd4f617b5a6febc23ca15572af8e064b1499904a6a7d8d229"
    }

    override fun document(): String {
        return "mutation GenerateImageToVideo(${'$'}prompt: String, ${'$'}image: Upload!, ${'$'}aspectRatio: AspectRatioEnum, ${'$'}resolution: VideoQualityEnum, ${'$'}seconds: VideoSecondsEnum) { img2Video(prompt: ${'$'}prompt, image: ${'$'}image, aspectRatio: ${'$'}aspectRatio, resolution: ${'$'}resolution, seconds: ${'$'}seconds) { status video { id } } }"
    }

    override fun name(): String {
        return "GenerateImageToVideo"
    }
}
