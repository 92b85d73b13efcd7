/*
 * Reacts to page-index changes for one OnboardingPage2Fragment. It plays the video when that page
 * is current and releases the player once a later page is reached.
 */
package app.onboarding

import kotlinx.coroutines.flow.FlowCollector

class PageEventCollector(
    private val onboardingPage2Fragment: OnboardingPage2Fragment
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        when (value) {
            onboardingPage2Fragment.position -> {
                onboardingPage2Fragment.dispatchEvent()
                onboardingPage2Fragment.player?.play()
            }

            in (onboardingPage2Fragment.position + 1)..Int.MAX_VALUE -> {
                onboardingPage2Fragment.player?.release()
                onboardingPage2Fragment.player = null
            }
        }
    }
}
