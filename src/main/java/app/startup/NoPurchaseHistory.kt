/*
 * Purchase failure case that holds only an Adapty profile, with no user.
 */
package app.startup

import com.adapty.models.AdaptyProfile

data class NoPurchaseHistory(
    val profile: AdaptyProfile
) : PurchaseFailure
