/*
 * Holds the state for a video-generation screen: at construction it decodes a JSON config from
 * Firebase Remote Config into a GenerateConfig, then picks an aspect ratio, resolution and
 * duration from the options that config allows for the current mode. Prompt text and an image URI
 * live in plain properties, and updateCanGenerate turns them into the canGenerate flag of the UI
 * state. generateVideo copies the inputs into a GenerateRequest, clears them, runs the use case
 * and reports the outcome as an event on promptEvents. A separate list of example videos is loaded
 * into items. getModeOptions, selectRatio and refreshMode dereference config with !!, so they
 * depend on the config decode having succeeded.
 */
package app.explore

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.api.scalars.ApiErrorCode
import app.api.scalars.ApiException
import app.crop.CropPreset
import app.media.BaseViewModel
import app.media.LoadState
import app.preferences.UserSession
import app.repository.GenerateRepository
import app.repository.ExploreRepository
import app.repository.RemoteConfigSource
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import caldaza.model.GenerateRequest
import caldaza.model.FeatureConfig
import caldaza.model.GenerateConfig
import caldaza.model.GenerateConfigDto
import caldaza.model.GenerationMode
import caldaza.model.VideoData
import app.paywall3.BannerLocation
import com.google.firebase.crashlytics.FirebaseCrashlytics
import feed.UiStateCollector
import kotlinx.coroutines.flow.first

class GenerateViewModel(
    private val generateRepository: GenerateRepository,
    val exploreRepository: ExploreRepository,
    private val generateUseCase: GenerateUseCase,
    private val localDataSource: UserSession,
    configRepository: RemoteConfigSource,
    private val context: Context,
) : BaseViewModel() {

    /**
     * One-off events for the screen; with no replay, anything emitted while nobody collects is
     * dropped, which is why checkStartupPaywall waits for a subscriber.
     */
    private val _promptEvents = MutableSharedFlow<DualToolUiEvent>()
    val promptEvents = _promptEvents.asSharedFlow()

    /**
     * Nothing is selected and canGenerate is false until the config is decoded and updateSelection
     * fills in the options.
     */
    private val _ui = MutableStateFlow(
        GenerateUiState(
            cropPresets = emptyList(),
            cropPreset = null,
            resolutions = emptyList(),
            outputResolution = null,
            durations = emptyList(),
            duration = null,
            mode = GenerationMode.DEFAULT,
            progress = 0,
            canGenerate = false,
            loadState = LoadState.Initial,
            isImageToVideoEnabled = false,
            hasFeatureTextToVideo = false,
            hasFeatureImageToVideo = false,
            hasRatioFeature = false,
            hasResolutionFeature = false,
            hasDurationFeature = false,
            isGenerating = false,
            errorMessage = null,
        )
    )
    /**
     * Exposed as the mutable flow itself, so callers outside the class can also write the UI
     * state.
     */
    val state: MutableStateFlow<GenerateUiState> get() = _ui

    private val _items = MutableStateFlow(ExploreUiState(videos = emptyList(), state = LoadState.Initial, errorMessage = null))
    /**
     * Combining with _ui re-emits the current items whenever the UI state changes, but stateIn
     * yields a StateFlow, so an unchanged items value is not delivered twice; Lazily starts on the
     * first collector and keeps running for the scope's life.
     */
    val items = combine(_items, _ui) { items, _ -> items }
        .stateIn(
            viewModelScope,
            SharingStarted.Lazily,
            ExploreUiState(videos = emptyList(), state = LoadState.Initial, errorMessage = null)
        )

    /**
     * Prompt values for promptFlow collectors; like the events flow it has no replay, so only
     * collectors active at emit time see a value.
     */
    private val _prompt = MutableSharedFlow<String?>()
    val promptFlow = _prompt.asSharedFlow()
    var progress: Int = 0
    var imageUri: Uri? = null

    private var config: GenerateConfig? = null
    var hasValidInput: Boolean = false
    var prompt: String? = null
        private set

    init {
        val configResult: Result<GenerateConfig> = try {
            val configJson = configRepository.firebaseRemoteConfig.getString("generate_config_v1")
            Result.success(
                configRepository.json.decodeFromString(GenerateConfigDto.serializer(), configJson).toDomain()
            )
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            Result.failure(e)
        }
        configResult
            .onSuccess { dto ->
                config = dto
                // config is stored before the selection runs because updateSelection reaches it
                // through getModeOptions, which dereferences config with !!.
                viewModelScope.launch { updateSelection(_ui.value.mode, dto) }
            }
            .onFailure { error ->
                _ui.update { it.copy(loadState = LoadState.Error, errorMessage = error) }
            }
    }

    /**
     * Looks the preset up by name in the offered list (the !! throws if the name is not offered),
     * then rebuilds the selection within the current mode and keeps the current resolution and
     * duration where the new ratio still supports them; e.g. with 1080p and 5s selected and a new
     * ratio that only offers 720p, 720p is chosen, and 5s stays only if 720p lists it, otherwise
     * its first duration.
     */
    fun selectRatio(outputRatioName: String) {
        val ratio = _ui.value.cropPresets.firstOrNull { it.name == outputRatioName }!!
        val opts = getModeOptions(_ui.value.mode)
        val resolutionFeature = _ui.value.outputResolution
        val durationFeature = _ui.value.duration
        val ratios = opts.supportedAspectRatios
        val selRatioFeature = ratios.firstOrNull { it.outputRatio.name == ratio.name }
            ?: throw IllegalArgumentException(
                "Required value was null."
            )
        // The first() fallbacks throw NoSuchElementException if a ratio lists no resolutions or a
        // resolution lists no durations.
        val selResFeature = selRatioFeature.supportedOutputResolutions
            .firstOrNull { it.outputResolution.name == resolutionFeature?.name }
            ?: selRatioFeature.supportedOutputResolutions.first()
        val selDurFeature = selResFeature.supportedDurations
            .firstOrNull { it.duration.name == durationFeature?.name }
            ?: selResFeature.supportedDurations.first()

        // cropPresets and mode are left as they are; only the selection and the lists that depend
        // on it change.
        _ui.update { state ->
            state.copy(
                cropPreset = selRatioFeature.outputRatio,
                outputResolution = selResFeature.outputResolution,
                duration = selDurFeature.duration,
                resolutions = selRatioFeature.supportedOutputResolutions.map { it.outputResolution },
                durations = selResFeature.supportedDurations.map { it.duration })
        }
    }

    /**
     * emit suspends, so it runs in a coroutine; an event sent with no collector is lost.
     */
    fun emitResult(result: DualToolUiEvent) {
        viewModelScope.launch {
            _promptEvents.emit(result)
        }
    }

    fun setPrompt(v: String?) {
        prompt = v
        updateCanGenerate()
    }

    /**
     * Same ratio, then resolution, then duration cascade as selectRatio, but it starts from the
     * previous selection and falls back to the new mode's first ratio; e.g. a ratio offered for
     * text mode but not for image mode resets to the first image ratio. The order matters because
     * each list comes from the item chosen before it.
     */
    private fun updateSelection(mode: GenerationMode, cfg: GenerateConfig) {
        val preselectRatio = _ui.value.cropPreset
        val preselectResolution = _ui.value.outputResolution
        val preselectDuration = _ui.value.duration
        val opts = getModeOptions(mode)
        val ratios = opts.supportedAspectRatios
        val selRatioFeature = ratios.firstOrNull { it.outputRatio.name == preselectRatio?.name }
            ?: ratios.first()
        val selResFeature = selRatioFeature.supportedOutputResolutions
            .firstOrNull { it.outputResolution.name == preselectResolution?.name }
            ?: selRatioFeature.supportedOutputResolutions.first()
        val selDurFeature = selResFeature.supportedDurations
            .firstOrNull { it.duration.name == preselectDuration?.name }
            ?: selResFeature.supportedDurations.first()

        // isImageToVideoEnabled and hasFeatureImageToVideo are both taken from
        // cfg.hasFeatureImageToVideo.
        _ui.update { state ->
            state.copy(
                cropPresets = ratios.map { it.outputRatio },
                cropPreset = selRatioFeature.outputRatio,
                outputResolution = selResFeature.outputResolution,
                duration = selDurFeature.duration,
                resolutions = selRatioFeature.supportedOutputResolutions.map { it.outputResolution },
                durations = selResFeature.supportedDurations.map { it.duration },
                mode = mode,
                isImageToVideoEnabled = cfg.hasFeatureImageToVideo,
                hasRatioFeature = opts.hasAspectRatio,
                hasResolutionFeature = opts.hasOutputResolution,
                hasDurationFeature = opts.hasDuration,
                hasFeatureTextToVideo = cfg.hasFeatureTextToVideo,
                hasFeatureImageToVideo = cfg.hasFeatureImageToVideo
            )
        }
    }

    fun updateCanGenerate() {
        val mode = _ui.value.mode

        // Text mode needs a non-blank prompt of at least 3 characters, whitespace included: " ab"
        // is not blank and has length 3, so it passes, while "ab" fails. Image mode needs only a
        // URI and ignores the prompt.
        val isTextToVideoGenerate = (mode == GenerationMode.TEXT_TO_VIDEO
                && !(prompt.isNullOrBlank())
                && (prompt?.length ?: 0) >= 3)
        val isImageToVideoGenerate = (mode == GenerationMode.IMAGE_TO_VIDEO
                && imageUri != null)
        val canGenerate = isTextToVideoGenerate || isImageToVideoGenerate
        // This can only keep hasValidInput true or turn it false, never set it true.
        hasValidInput = hasValidInput && canGenerate

        _ui.update {
            it.copy(
                canGenerate = canGenerate
            )
        }
    }

    /**
     * Sends the stored prompt, which may be null.
     */
    fun emitPrompt() {
        viewModelScope.launch {
            _prompt.emit(prompt)
        }
    }

    internal fun emitString(text: String) {
        viewModelScope.launch {
            _prompt.emit(text)
        }
    }

    fun emitSetting(item: VideoData) {
        // An example is a text prompt: text mode, with the example's ratio when the config has it.
        if (_ui.value.mode != GenerationMode.TEXT_TO_VIDEO) refreshMode(GenerationMode.TEXT_TO_VIDEO)
        // selectRatio is called only with a name found in cropPresets, so its !! lookup holds
        // here; refreshMode runs first, so cropPresets are already the text-mode ones.
        item.aspectRatio?.name?.takeIf { name -> _ui.value.cropPresets.any { it.name == name } }?.let(::selectRatio)
        viewModelScope.launch {
            _prompt.emit(item.prompt)
        }
    }

    fun generateVideo() {
        viewModelScope.launch {
            // The screen shows Loading for the whole call and the generate action stays blocked
            // until the request has finished.
            hasValidInput = false
            _ui.update { it.copy(loadState = LoadState.Loading) }

            val ratio = _ui.value.cropPreset
            val uri = imageUri

            // A file is built whenever an image URI and a ratio exist, whatever the mode.
            val file: File? = if (uri == null || ratio == null) {
                null
            } else {
                val cropPreset = _ui.value.cropPreset
                // Decoding, scaling and writing the JPEG run on the IO dispatcher, off the main
                // thread.
                if (cropPreset == null) null else withContext(Dispatchers.IO) { loadImageFile(cropPreset, uri) }
            }
            val request = GenerateRequest(
                prompt = prompt,
                file = file,
                mode = _ui.value.mode,
                cropPreset = ratio,
                duration = _ui.value.duration,
                outputResolution = _ui.value.outputResolution
            )

            // Inputs are cleared only after the request has captured them. setPrompt(null)
            // recomputes canGenerate, which becomes false until new input arrives.
            imageUri = null
            setPrompt(null)

            // A separate coroutine lets the clear-prompt signal go out without holding up
            // generation while collectors receive it.
            viewModelScope.launch {
                _prompt.emit(null)
            }

            // Moderation violations become a DualToolErrorAction; every other failure becomes a
            // result with no video id and the error attached.
            generateUseCase(request)
                .onSuccess { emitResult(DualToolGenerateResult(it.videoId)) }
                .onFailure { error ->
                    if (error is ApiException && error.code == ApiErrorCode.MODERATION_VIOLATION) {
                        emitResult(DualToolErrorAction(error))
                    } else {
                        emitResult(DualToolGenerateResult(null, error, false))
                    }
                }

            // Success is set after either outcome; a failure reaches the screen only through the
            // emitted event.
            _ui.update { it.copy(loadState = LoadState.Success) }
        }
    }

    /**
     * On failure the previously loaded videos are replaced by an empty list.
     */
    fun loadList() {
        viewModelScope.launch {
            exploreRepository.getPrompts()
                .onSuccess { videos ->
                    _items.update { it.copy(videos = videos, state = LoadState.Success) }
                }
                .onFailure { error ->
                    _items.update {
                        it.copy(
                            videos = emptyList(),
                            state = LoadState.Error,
                            errorMessage = error
                        )
                    }
                }
        }
    }

    /**
     * Only the text and image modes have options; any other mode throws, and both branches need a
     * decoded config.
     */
    fun getModeOptions(mode: GenerationMode): FeatureConfig {
        return when (mode) {
            GenerationMode.TEXT_TO_VIDEO -> config!!.textToVideoConfig
            GenerationMode.IMAGE_TO_VIDEO -> config!!.imageToVideoConfig
            else -> throw Exception("Unknown generate mode")
        }
    }

    /**
     * The selection is updated first so that updateCanGenerate reads the new mode from _ui.
     */
    fun refreshMode(mode: GenerationMode) {
        updateSelection(mode, config!!)
        // What may be generated depends on the mode (a prompt or a photo).
        updateCanGenerate()
    }

    init {
        // Credits and subscription follow the signed-in user (UiStateCollector kind 2).
        viewModelScope.launch { localDataSource.getUserStore().collect(UiStateCollector(2, this@GenerateViewModel)) }
    }

    /**
     * Users without an active subscription are shown the app-start paywall, once the screen
     * collects the events.
     */
    suspend fun checkStartupPaywall() {
        // Members with an active subscription never get the event.
        if (localDataSource.user.membership.isActive) return
        // Suspends until something collects promptEvents, because the flow has no replay and would
        // drop an event emitted earlier.
        _promptEvents.subscriptionCount.first { it > 0 }
        _promptEvents.emit(DualToolNavigateAction(BannerLocation.APP_START))
    }

    /**
     * The cropped photo at the preset's size, as a JPEG in the cache folder (what the upload sends).
     */
    private fun loadImageFile(cropPreset: CropPreset, uri: Uri): File {
        // decodeStream returns null when the data can't be decoded, and requireNotNull turns that
        // into an IllegalArgumentException.
        val decoded = context.contentResolver.openInputStream(uri).use { input ->
            requireNotNull(BitmapFactory.decodeStream(input)) { "Not an image: $uri" }
        }
        // The bitmap is stretched to exactly the preset's width and height, whatever the source
        // aspect ratio; filtering smooths the scaling.
        val scaled = Bitmap.createScaledBitmap(decoded, cropPreset.width, cropPreset.height, true)
        // The name is fixed, so each generation overwrites the previous input file.
        val file = File(context.cacheDir, "generate_input.jpg")
        // JPEG quality is 90 on the 0 to 100 scale; the stream is closed by use once compress
        // returns.
        file.outputStream().use { scaled.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file
    }
}
