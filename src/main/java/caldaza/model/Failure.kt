package caldaza.model

/**
 * Failure result of a registration; message may be null, error never is.
 */
public data class Failure(
    public final val error: RegisterError,
    public final val message: String?,
) : RegisterResult
