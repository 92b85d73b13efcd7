/*
 * Keeps the screen state for a two-image generation tool. It loads the tool from the id in saved
 * state, takes the cost from the tool's first output ratio, and copies credits and subscription
 * status from the session flow. Picking each image stores its uri and recomputes whether
 * generation is enabled. generateResult joins both images side by side, writes the result to a
 * file on the IO dispatcher, passes it with the tool to the video generator and emits the outcome.
 * Lasting state goes through uiStateMutable with update, and one-off outcomes go through the
 * shared events flow.
 */
package app.ralvevia.tool

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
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

import java.io.File
import java.io.IOException
import java.util.NoSuchElementException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import caldaza.model.Tool

class RalveViaToolViewModel(
    val appContext: Context,
    private val localDataSource: UserSession,
    private val generateUseCase: VideoGenerator,
    private val toolRepository: CategoryRepository,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    /**
     * With no replay or buffer, emit suspends until collectors take the value, and an event
     * emitted while nothing collects is dropped.
     */
    private val uiEvents = MutableSharedFlow<Any>()
    val events = uiEvents.asSharedFlow()

    /**
     * Starts as Initial with zero credits and cost and generation disabled, until the init blocks
     * below fill it in.
     */
    private val uiStateMutable = MutableStateFlow(
        RalveViaToolUiState(
            creditBalance = 0,
            cost = 0,
            isGenerateEnabled = false,
            state = LoadState.Initial,
            hasActiveSub = false,
            error = null,
        )
    )
    val uiState = uiStateMutable

    /**
     * The key is required, and the !! throws when saved state has no "toolId".
     */
    private val toolId: String = savedStateHandle.get<String>("toolId")!!

    init {
        // Loads the tool whose output ratios are read right below
        viewModelScope.launch { getToolParams() }
    }

    lateinit var tool: Tool

    private var leftUri: Uri? = null
    private var rightUri: Uri? = null
    /**
     * Only the first supported ratio is used. Its cost is shown, and its width and height set the
     * size each image is decoded to. The value is null when the list is empty.
     */
    val toolConfig: CropPreset? = tool.supportedOutputRatios.firstOrNull()

    init {
        if (toolConfig != null) {
            uiStateMutable.update { it.copy(cost = toolConfig.cost, state = LoadState.Success) }
        } else {
            uiStateMutable.update {
                it.copy(
                    state = LoadState.Error,
                    error = NoSuchElementException("Tool has no ratio configured"),
                    isGenerateEnabled = false,
                )
            }
        }
    }

    init {
        // This collect does not end on its own, so it runs until viewModelScope is cancelled, and
        // each new user value overwrites both fields.
        viewModelScope.launch {
            // Credits and subscription follow the signed-in user.
            localDataSource.getUserStore().collect { user ->
                uiStateMutable.update { it.copy(creditBalance = user.membership.credits, hasActiveSub = user.membership.isActive) }
            }
        }
    }

    /**
     * Each setter only stores its uri. For example, picking the right image first leaves
     * generation off until the left one is also set.
     */
    fun setRightImageUri(uri: Uri) {
        rightUri = uri
        refreshEnabled()
    }

    fun setLeftImageUri(uri: Uri) {
        leftUri = uri
        refreshEnabled()
    }

    /**
     * Launched so callers need not suspend while the emit waits for collectors.
     */
    fun emitEvent(event: DualToolUiEvent) {
        viewModelScope.launch {
            uiEvents.emit(event)
        }
    }

    // Combines both images, sends them to generation and reports the outcome as an event
    fun generateResult() {
        viewModelScope.launch {
            // A photo that cannot be decoded, or a combined file that cannot be written, ends as a
            // failed result.
            try {
                // Only IOException from decoding or writing is caught here, so other exceptions
                // from these steps leave the coroutine uncaught.
                val file = generateImage()
                val result = generateUseCase.generateVideo(file, tool)
                // Moderation violations get their own action. Any other failure goes out as a generic
                // result with no video id.
                result.exceptionOrNull()?.let { e ->
                    if (e is ApiException && e.code == ApiErrorCode.MODERATION_VIOLATION) {
                        uiEvents.emit(DualToolErrorAction(e))
                    } else {
                        uiEvents.emit(DualToolGenerateResult(null, e, false))
                    }
                } ?: run {
                    // getOrThrow cannot throw here, because exceptionOrNull returned null.
                    val videoId = result.getOrThrow().videoId
                    uiEvents.emit(DualToolGenerateResult(videoId))
                }
            } catch (e: IOException) {
                uiEvents.emit(DualToolGenerateResult(null, e, false))
            }
            // Runs after both outcomes, including the caught IOException, and puts the screen back
            // to Success.
            uiStateMutable.update { it.copy(state = LoadState.Success) }
        }
    }

    // Generation is enabled once both images are picked
    fun refreshEnabled() {
        val enabled = leftUri != null && rightUri != null
        uiStateMutable.update { it.copy(isGenerateEnabled = enabled) }
    }

    private suspend fun getToolParams() {
        tool = toolRepository.getCategoryOrSync(toolId).getOrThrow() as Tool
    }

    // Decodes both images at the preset size and places them side by side
    suspend fun combineBitmaps(leftUri: Uri, rightUri: Uri): Bitmap {
        // requireNotNull throws IllegalArgumentException when no ratio is configured, and its
        // smart cast lets the next line read toolConfig directly.
        val width = requireNotNull(toolConfig).width
        val height = toolConfig.height

        val leftBitmap = decodeBitmap(appContext, leftUri, width, height)
        val rightBitmap = decodeBitmap(appContext, rightUri, width, height)

        // A 512×768 preset, for example, gives a 1024×768 output, with the right image drawn
        // starting at x = 512.
        val output = Bitmap.createBitmap(width * 2, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        canvas.drawBitmap(leftBitmap, 0f, 0f, null)
        canvas.drawBitmap(rightBitmap, width.toFloat(), 0f, null)
        return output
    }

    suspend fun decodeBitmap(
        context: Context,
        uri: Uri,
        width: Int,
        height: Int,
    ): Bitmap = withContext(Dispatchers.IO) {
        // Decoding runs on the IO dispatcher, so the caller's thread is not blocked.
        decodeScaledBitmap(context, uri, width, height)
    }

    suspend fun generateImage(): File {
        // Both uris must already be set, or the !! throws. isGenerateEnabled only becomes true
        // once both are set.
        val combined = combineBitmaps(leftUri!!, rightUri!!)
        return withContext(Dispatchers.IO) {
            // The ViewModel itself is passed here, not appContext.
            bitmapToFile(this@RalveViaToolViewModel, combined)
        }
    }
}
