package caldaza.model

/**
 * Outcome of a user action that can fail with a ToolError.
 */
interface RegisterResult
