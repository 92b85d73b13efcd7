package app.graphql.type

import com.apollographql.apollo.api.CustomScalarType

/**
 * The GraphQL DateTime scalar, read as java.time.LocalDateTime.
 */
object DateTime {
    val type = CustomScalarType("DateTime", "java.time.LocalDateTime")
}
