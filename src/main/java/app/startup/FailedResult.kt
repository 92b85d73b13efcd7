/*
 * Purchase result that holds the exception which caused the failure.
 */
package app.startup

data class FailedResult(val exception: Exception) : PurchaseResult {
    override fun toString(): String = "Failed(exception=$exception)"
}
