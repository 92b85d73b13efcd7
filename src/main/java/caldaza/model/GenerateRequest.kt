package caldaza.model

import app.crop.CropPreset
import java.io.File

/**
 * One generation request: the mode and what it needs (a prompt, a cropped photo, an effect tool)
 * with the chosen ratio, resolution and duration.
 */
data class GenerateRequest(
    val mode: GenerationMode,
    val prompt: String? = null,
    val file: File? = null,
    val cropPreset: CropPreset? = null,
    val outputResolution: OutputResolution? = null,
    val duration: Duration? = null,
    val tool: Tool? = null
)
