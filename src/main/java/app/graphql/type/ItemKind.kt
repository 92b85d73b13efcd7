package app.graphql.type

/**
 * GraphQL enum of what made a library video; toolPredict is an effect tool's.
 */
enum class ItemKind(val rawValue: String) {
    toolPredict("toolPredict"),
    UNKNOWN__("UNKNOWN__")
}
