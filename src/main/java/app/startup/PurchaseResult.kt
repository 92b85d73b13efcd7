package app.startup

/**
 * Outcome of a purchase sync or restore.
 */
interface PurchaseResult

/**
 * A sync or restore outcome that did not give the user an active purchase.
 */
interface PurchaseFailure : PurchaseResult
