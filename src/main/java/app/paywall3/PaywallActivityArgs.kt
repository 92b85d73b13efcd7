/*
 * Carries the placement ID into the paywall activity as a parcelable intent extra.
 */
package app.paywall3

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PaywallActivityArgs(val placementId: String) : Parcelable
