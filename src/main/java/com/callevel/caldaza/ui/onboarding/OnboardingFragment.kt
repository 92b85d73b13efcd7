/*
 * Shows the onboarding pager and shares one OnboardingViewModel, scoped to onboarding_graph, with
 * the other onboarding screens; its page callback reports the selected page to that model. On view
 * creation it wires Continue and starts four coroutines together: three tied to this fragment and
 * one prefetch tied to the view model.
 */
package com.callevel.caldaza.ui.onboarding

import analytics.Screen
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import app.media.BaseBindingFragment
import com.callevel.caldaza.R
import com.callevel.caldaza.databinding.FragmentOnboardingBinding
import kotlinx.coroutines.launch
import app.onboarding.OnboardingViewModel
import app.onboarding.OnboardingPagerAdapter
import app.onboarding.FragmentOnboardingBindingInflater
import app.onboarding.launchCreated
import app.onboarding.launchStarted
import ui.clicks.ClickHandler

class OnboardingFragment :
    BaseBindingFragment<FragmentOnboardingBinding>(FragmentOnboardingBindingInflater) {
    override val event: Screen? = null

    /**
     * Welcome and Review ask for the same graph id, so all three screens get one instance while
     * the graph stays on the back stack.
     */
    val viewModel: OnboardingViewModel by hiltNavGraphViewModels(R.id.onboarding_graph)

    /**
     * Only the bottom inset is used, and it is added to the current margin: a 16 px margin with a
     * 48 px inset becomes 64 px.
     */
    override fun onLayoutChanged(t: Int, b: Int) {
        binding.continueButton.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            this.bottomMargin += b
        }
    }

    /**
     * Set by launchCreated once the pages have loaded; Continue reads it to find the last page.
     */
    lateinit var pagerAdapter: OnboardingPagerAdapter

    /**
     * Tells the view model which page shows, so that page plays its video.
     */
    val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            viewModel.setPageIndex(position)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.continueButton.setOnClickListener(ClickHandler(11, this))

        // These are separate launches, so the three run side by side in no fixed order and are
        // cancelled when the fragment is destroyed.
        lifecycleScope.launch {
            launchCreated()
        }

        lifecycleScope.launch {
            launchStarted()
        }

        lifecycleScope.launch {
            viewModel.loadPages()
        }

        // Runs in the view model's own scope, so it outlives this view.
        val onboardingViewModel = viewModel
        onboardingViewModel.viewModelScope.launch {
            onboardingViewModel.prefetch()
        }
    }
}
