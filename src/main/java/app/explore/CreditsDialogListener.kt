package app.explore

import android.content.DialogInterface
import app.paywall3.BannerLocation
import com.callevel.caldaza.ui.generate.GenerateFragment

/**
 * The credits dialog's "go to plans" button: kind 0 opens the out-of-credits paywall.
 */
class CreditsDialogListener(
    private val fragment: GenerateFragment,
    private val kind: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> fragment.launchPaywall(BannerLocation.OutOfCredits)
        }
    }
}
