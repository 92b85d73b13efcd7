package app.graphql.type

/**
 * GraphQL enum of a generation's state; the names match caldaza.model.VideoStatus.
 */
enum class ResultStatus(val rawValue: String) {
    SUBMITTED("SUBMITTED"),
    DREAMING("DREAMING"),
    RUNNING("RUNNING"),
    ENDED("ENDED"),
    SUCCEEDED("SUCCEEDED"),
    FAILED("FAILED"),
    EXPIRED("EXPIRED"),
    UNKNOWN__("UNKNOWN__")
}
