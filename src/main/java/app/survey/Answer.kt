/*
 * One selectable survey answer with a text resource, a selection flag, a default icon resource and
 * a random id.
 */
package app.survey

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import java.util.UUID

data class Answer(
    val id: String = UUID.randomUUID().toString(),
    @StringRes val descriptionStringResId: Int,
    val isSelected: Boolean = false,
    @DrawableRes val iconRes: Int = 2131231128,
)
