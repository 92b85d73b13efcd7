/*
 * Starts page-index collection from the fragment's lifecycle scope, active only while the view
 * lifecycle is resumed.
 */
package app.onboarding

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch

internal fun OnboardingTxtVidFragment.launchPageOnePositionEvents() {
    lifecycleScope.launch {
        // Collection is cancelled when the view drops below resumed and restarted on each resume.
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            collectPageOnePositionEvents()
        }
    }
}
