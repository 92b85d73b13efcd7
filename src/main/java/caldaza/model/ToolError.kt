package caldaza.model

enum class ToolError {
    USERNAME_ALREADY_EXIST,
    NETWORK_ERROR,
    UNKNOWN
}
