package ui.result.support

import caldaza.model.PublishRequestResponse

/**
 * One-off outcomes the result view model sends to its screen through events; ResultStateCollector
 * (mode 1) turns each into a toast or a navigation.
 */
internal sealed interface LoadResult

/** The outcome of flagging the shown video. */
internal data class ReportResult(val isSucceeded: Boolean) : LoadResult

/** The outcome of a publish request. */
internal sealed interface PublishOutcome : LoadResult

internal data class PublishSuccess(val response: PublishRequestResponse) : PublishOutcome

internal data class PublishFailure(val cause: Throwable) : PublishOutcome

/** Nothing to tell the user: publishing was not tried, the user has no token yet. */
internal data object NoOpResult : LoadResult

/** The shown video is gone (deleted), so the screen leaves. */
internal data object NavigateBackResult : LoadResult
