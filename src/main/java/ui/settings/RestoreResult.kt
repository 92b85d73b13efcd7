/*
 * Carries one PurchaseResult as the event emitted after a sync.
 */
package ui.settings

import app.startup.PurchaseResult

data class RestoreResult(val syncResult: PurchaseResult)
