package app.startup

/** What a restore of purchases (SyncUserUseCase.sync) comes to. */
sealed interface PurchaseResult

/**
 * The store answered the restore: HistoryFoundWithActiveSub, HistoryFoundWithNoActiveSub or
 * NoPurchaseHistory. FailedResult is the restore that could not reach it.
 */
sealed interface PurchaseFailure : PurchaseResult
