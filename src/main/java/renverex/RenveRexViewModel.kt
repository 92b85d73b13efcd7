package renverex

import android.content.Context
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.api.scalars.ApiErrorCode
import app.api.scalars.ApiException
import app.crop.CropPreset
import app.explore.DualToolErrorAction
import app.explore.DualToolGenerateResult
import app.explore.DualToolUiEvent
import app.media.BaseViewModel
import app.media.LoadState
import app.preferences.UserSession
import app.repository.CategoryRepository
import app.startup.VideoGenerator
import caldaza.model.Tool
import java.io.File
import java.io.FileNotFoundException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The single-photo effect tool: loads the tool named by the "toolId" argument, follows the user's
 * credits, keeps the cropped photo and generates a video from it (GenerateToolImageToVideo).
 */
class RenveRexViewModel(
    private val appContext: Context,
    val creditsRepository: UserSession,
    private val generateUseCase: VideoGenerator,
    val categoryRepository: CategoryRepository,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    /** Without replay: an event sent while the screen is stopped is dropped. */
    private val uiEvents = MutableSharedFlow<Any>()
    val events = uiEvents.asSharedFlow()

    val uiState = MutableStateFlow(
        RenveRexUiState(
            creditBalance = 0,
            cost = 0,
            isGenerateEnabled = false,
            state = LoadState.Initial,
            hasActiveSub = false,
            error = null,
        )
    )

    /** The tool's id; throws at creation when the arguments lack it. */
    val toolId: String = savedStateHandle.get<String>("toolId")!!

    /** The tool, set once loaded. */
    lateinit var category: Tool

    val toolLoaded: Boolean
        get() = ::category.isInitialized

    /** The output ratios the cropper offers; null until the tool is loaded. */
    val aspectRatios: List<CropPreset>?
        get() = if (toolLoaded) category.supportedOutputRatios else null

    private var imageUri: Uri? = null

    init {
        viewModelScope.launch {
            try {
                LoadDetailsSuspend(this@RenveRexViewModel)()
                // The cost shown is the one every ratio of the tool carries.
                val cost = category.supportedOutputRatios.firstOrNull()?.cost ?: category.cost
                uiState.update { it.copy(cost = cost, state = LoadState.Success) }
            } catch (e: Exception) {
                uiState.update { it.copy(state = LoadState.Error, error = e, isGenerateEnabled = false) }
            }
        }
        viewModelScope.launch { ObserveCreditsSuspend(this@RenveRexViewModel)() }
    }

    /** The cropped photo; generation is possible once there is one. */
    fun setImageUri(uri: Uri?) {
        imageUri = uri
        uiState.update { it.copy(isGenerateEnabled = uri != null && toolLoaded) }
    }

    suspend fun navigate(event: DualToolUiEvent) {
        uiEvents.emit(event)
    }

    /**
     * Uploads the photo with the tool and reports the outcome as an event: the new video's id, a
     * moderation refusal, or any other failure. The state leaves Loading either way.
     */
    suspend fun generate() {
        val result = try {
            generateUseCase.generateVideo(copyToFile(requireNotNull(imageUri)), category)
        } catch (e: Exception) {
            Result.failure(e)
        }
        result.onSuccess { uiEvents.emit(DualToolGenerateResult(it.videoId)) }
            .onFailure { e ->
                if (e is ApiException && e.code == ApiErrorCode.MODERATION_VIOLATION) {
                    uiEvents.emit(DualToolErrorAction(e))
                } else {
                    uiEvents.emit(DualToolGenerateResult(null, e, false))
                }
            }
        uiState.update { it.copy(state = LoadState.Success) }
    }

    /** The cropper's output copied into the cache: the file that is uploaded. */
    private suspend fun copyToFile(uri: Uri): File = withContext(Dispatchers.IO) {
        val file = File(appContext.cacheDir, "tool_input_${System.currentTimeMillis()}.jpg")
        val input = appContext.contentResolver.openInputStream(uri)
            ?: throw FileNotFoundException("Cannot read the image at $uri")
        input.use { source -> file.outputStream().use { source.copyTo(it) } }
        file
    }
}
