package app.paywall3

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.callevel.caldaza.ui.paywall.PaywallActivity

/**
 * Opens PaywallActivity on a placement (ARGS_EXTRA) and reads its outcome (RESULT_EXTRA). An
 * activity that ends without a result, such as one closed with back, counts as ResultCancelled.
 */
open class PaywallContract : ActivityResultContract<PaywallActivityArgs, ActivityResult>() {
    override fun createIntent(context: Context, input: PaywallActivityArgs): Intent =
        Intent(context, PaywallActivity::class.java).putExtra("ARGS_EXTRA", input)

    @Suppress("DEPRECATION")
    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult =
        intent?.getParcelableExtra<ActivityResult>("RESULT_EXTRA") ?: ResultCancelled
}

/**
 * The same contract as registered by several screens; R8 merged their copies into one class, and
 * kind tells which screen's copy it was. Every kind opens the paywall alike.
 */
class SettingsContract(val kind: Int) : PaywallContract()
