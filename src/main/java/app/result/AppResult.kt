package app.result

/**
 * The outcome of an operation: a PayloadResult with its value, or a FailureResult with its cause.
 */
interface AppResult<out T>
