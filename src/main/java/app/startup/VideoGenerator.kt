/*
 * Starts generation from an image file and a tool by passing GenerateUseCase a request in tool
 * image-to-video mode, and returns whatever the use case returns.
 */
package app.startup

import app.explore.GenerateUseCase
import java.io.File
import caldaza.model.GenerateRequest
import caldaza.model.GenerationMode
import caldaza.model.Tool

class VideoGenerator(private val generateUseCase: GenerateUseCase) {

    suspend fun generateVideo(file: File, tool: Tool) = generateUseCase(
        GenerateRequest(
            file = file,
            mode = GenerationMode.TOOL_IMAGE_TO_VIDEO,
            tool = tool
        )
    )
}
