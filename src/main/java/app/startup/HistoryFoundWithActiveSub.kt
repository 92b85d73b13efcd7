/*
 * Purchase failure case that holds an Adapty profile together with the user.
 */
package app.startup

import com.adapty.models.AdaptyProfile
import caldaza.model.User

data class HistoryFoundWithActiveSub(
    val profile: AdaptyProfile,
    val user: User
) : PurchaseFailure
