/*
 * Failure variant of AppResult, typed Nothing so it fits any result type.
 */
package app.result

class FailureResult(cause: Exception) : AppResult<Nothing>
