package caldaza.model

/**
 * Outcome of a user action that can fail with a RegisterError.
 */
interface RegisterResult
