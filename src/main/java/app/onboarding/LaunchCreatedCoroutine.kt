/*
 * Once the view model reports loaded pages, installs a pager adapter built from them and hooks up
 * the page change callback; loading and empty states are skipped.
 */
package app.onboarding

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.media.LoadState
import com.callevel.caldaza.ui.onboarding.OnboardingFragment

internal suspend fun OnboardingFragment.launchCreated() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
        viewModel.state.collect { state ->
            if(state.state != LoadState.Success) return@collect

            val pages = state.pages
            with(binding.pager) {
                // With swiping off, pages only advance through Continue.
                isUserInputEnabled = false
                offscreenPageLimit = 1
                pagerAdapter = OnboardingPagerAdapter(this@launchCreated, pages)
                adapter = pagerAdapter
                registerOnPageChangeCallback(onPageChangeCallback)
            }
        }
    }
}
