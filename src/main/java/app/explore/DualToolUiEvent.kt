package app.explore

import app.api.scalars.ApiException
import app.paywall3.Placement

/**
 * One-off events of the generate screens (text, photo and the effect tools).
 */
sealed interface DualToolUiEvent

/**
 * A generation was asked for: started (success with the new video's id) or not (the error).
 */
data class DualToolGenerateResult(
    val videoId: String?,
    val error: Throwable? = null,
    val success: Boolean = true,
) : DualToolUiEvent

/**
 * A paywall is to be shown for this placement.
 */
data class DualToolNavigateAction(val placement: Placement) : DualToolUiEvent

/**
 * The backend refused the prompt (moderation); the error carries its message.
 */
data class DualToolErrorAction(val error: ApiException) : DualToolUiEvent
