package caldaza.model

/**
 * The action succeeded.
 */
data object Success : RegisterResult
