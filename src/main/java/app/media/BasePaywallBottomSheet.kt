/*
 * Base for bottom-sheet dialogs that open paywalls. It shares the activity-scoped MainViewModel,
 * creates a paywall launcher in onCreate with itself as the result callback, and routes every
 * paywall result through handleResult to that view model.
 */
package app.media

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import app.dispatch.PaywallActivityLauncher
import app.paywall2.MainViewModel
import app.paywall3.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BasePaywallBottomSheet : BottomSheetDialogFragment(), ActivityResultCallback<ActivityResult> {

    val viewModel by activityViewModels<MainViewModel>()

    lateinit var paywallActivityLauncher: PaywallActivityLauncher
        private set

    /**
     * onCreate is final so subclasses cannot skip creating the launcher that launchPaywall uses.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        paywallActivityLauncher = PaywallActivityLauncher(this, this)
    }

    /**
     * Paywall results and paywall fetch failures both end here before reaching the shared view
     * model.
     */
    open fun handleResult(result: ActivityResult) {
        viewModel.handleResult(result)
    }

    override fun onActivityResult(result: ActivityResult) {
        handleResult(result)
    }
}
