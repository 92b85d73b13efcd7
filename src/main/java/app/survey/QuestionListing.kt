/*
 * Wraps a question with a random id kept out of equals.
 */
package app.survey

import java.util.UUID

data class QuestionListing(
    val question: Question,
) {
    val id: String = UUID.randomUUID().toString()
}
