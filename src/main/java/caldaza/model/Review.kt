/*
 * Review entry built from Android drawable and string resource IDs, whose default id is a fresh
 * random UUID, so reviews with equal resources are still unequal.
 */
package caldaza.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import java.util.UUID

public data class Review(
    @DrawableRes public val starImageDrawableRes: Int,
    @StringRes public val userNameStringRes: Int,
    @StringRes public val reviewStringRes: Int,
    @DrawableRes public val flagDrawableRes: Int,
    public val id: String = UUID.randomUUID().toString(),
)
