package app.explore

import app.crop.CropPreset
import app.media.LoadState
import app.media.UiState
import caldaza.model.Duration
import caldaza.model.GenerationMode
import caldaza.model.OutputResolution

/**
 * What the generate screen shows: the options of the current mode (from the generate config) with
 * the chosen ratio, resolution and duration, whether Generate may be pressed, and the user's
 * credits and subscription.
 */
data class GenerateUiState(
    val cropPresets: List<CropPreset>,
    val cropPreset: CropPreset?,
    val resolutions: List<OutputResolution>,
    val outputResolution: OutputResolution?,
    val durations: List<Duration>,
    val duration: Duration?,
    val mode: GenerationMode,
    val progress: Int,
    val canGenerate: Boolean,
    val loadState: LoadState,
    val isImageToVideoEnabled: Boolean,
    val hasFeatureTextToVideo: Boolean,
    val hasFeatureImageToVideo: Boolean,
    val hasRatioFeature: Boolean,
    val hasResolutionFeature: Boolean,
    val hasDurationFeature: Boolean,
    val isGenerating: Boolean,
    val errorMessage: Throwable?,
    val credits: Int = 0,
    val hasActiveSub: Boolean = false,
) : UiState {
    override val state: LoadState
        get() = loadState
}
