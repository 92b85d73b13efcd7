package app.paywall3

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What PaywallActivity hands back to the screen that opened it (the RESULT_EXTRA extra).
 */
sealed interface ActivityResult : Parcelable

/** A purchase went through, or a restore found an active subscription. */
@Parcelize
data object ResultDone : ActivityResult

/** No paywall of this tree sends it; the screens treat it as ResultDone. */
@Parcelize
data object ResultSaved : ActivityResult

/** The paywall was closed without a purchase (also when it returns no result). */
@Parcelize
data object ResultCancelled : ActivityResult

/** The paywall could not be opened. */
sealed interface PaywallResult : ActivityResult {
    @Parcelize
    data object Failure : PaywallResult
}
