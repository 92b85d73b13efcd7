/*
 * While the view is at least started, answers Continue events by moving the pager one page on or,
 * on the last page, navigating to the tabs screen; page index events are ignored.
 */
package app.onboarding

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.callevel.caldaza.R
import com.callevel.caldaza.ui.onboarding.OnboardingFragment

internal suspend fun OnboardingFragment.launchStarted() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.events.collect { event ->
            when (event) {
                is OnboardingEvent.PageIndex -> Unit
                OnboardingEvent.ContinueClickEvent -> {
                    val currentIndex = binding.pager.currentItem
                    val lastIndex = pagerAdapter.pages.size - 1
                    // With three pages the last index is 2: Continue on item 1 moves to item 2,
                    // and on item 2 it navigates away.
                    if (currentIndex == lastIndex) {
                        findNavController().navigate(ActionOnlyNavDirections(R.id.action_onboardingFragment_to_tabsFragment))
                    } else {
                        val nextIndex = binding.pager.currentItem + 1
                        binding.pager.currentItem = nextIndex
                    }
                }
            }
        }
    }
}
