/*
 * After five seconds, fades the close button in from transparent over 300 ms, then marks the view
 * model as loaded.
 */
package app.onboarding

import android.view.View
import databinding.FragmentOnboardingPaywallBinding
import kotlinx.coroutines.delay

internal suspend fun OnboardingPaywallFragment.fadeInCloseButton() {
    delay(5000L)
    val binding = binding as FragmentOnboardingPaywallBinding
    binding.closeButton.run {
        alpha = 0f
        visibility = View.VISIBLE
        animate().alpha(1f).setDuration(300L).start()
    }
    viewModel.isLoaded = true
}
