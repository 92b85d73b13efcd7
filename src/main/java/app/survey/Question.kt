/*
 * Survey question with its text resource, its answers and a selection limit.
 */
package app.survey

import androidx.annotation.StringRes
import java.util.UUID

data class Question(
    @StringRes val questionStringResId: Int,
    val answers: List<Answer>,
    val maxSelection: Int,
) {
    /**
     * Declared in the body, so id is left out of equals and hashCode, and copy() draws a new one.
     */
    val id: String = UUID.randomUUID().toString()
}
