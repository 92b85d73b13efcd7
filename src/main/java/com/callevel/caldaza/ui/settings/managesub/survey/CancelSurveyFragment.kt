/*
 * Runs a cancellation survey as a pager whose pages come from a view model shared across the
 * survey's navigation graph. Swiping is turned off, so the pager moves only through
 * PagerNavigationClickListener. The continue button passes 0, and both the toolbar icon and the
 * system back press pass 1. Any activity result pops back to the manage-subscription screen.
 */
package com.callevel.caldaza.ui.settings.managesub.survey

import analytics.Screen
import analytics.ScreenId
import app.databinding.FragmentCancelSurveyBinding
import app.media.BaseBindingFragment
import app.survey.SurveyPagerAdapter
import app.survey.CancelSurveyBindingFactory
import app.paywall3.ActivityResult
import app.survey.CancelSurveyViewModel
import app.survey.PagerNavigationClickListener
import androidx.activity.addCallback
import androidx.core.view.updateLayoutParams
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.fragment.findNavController
import com.callevel.caldaza.R
import dagger.hilt.android.AndroidEntryPoint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

@AndroidEntryPoint
class CancelSurveyFragment :
    BaseBindingFragment<FragmentCancelSurveyBinding>(
        bindingInflater = CancelSurveyBindingFactory,
    ) {

    override val event: Screen = ScreenId.CancelSurvey

    // Scoped to the back stack entry of the survey's navigation graph
    private val viewModel: CancelSurveyViewModel by hiltNavGraphViewModels(R.id.cancel_survey_graph)
    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var pagerAdapter: SurveyPagerAdapter

    override fun onActivityResult(result: ActivityResult) {
        // Unlike the manage screen, this one does not check the result's type.
        super.onActivityResult(result)
        // Return to the manage-subscription screen, keeping it on the back stack
        findNavController().popBackStack(R.id.manageSubscriptionFragment, false)
    }

    override fun onLayoutChanged(horizontal: Int, vertical: Int) {
        binding.apply {
            appBarLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> { topMargin += horizontal }
            // As on the manage screen, these margins grow by the given amounts on each call.
            continueButton.updateLayoutParams<ViewGroup.MarginLayoutParams> { bottomMargin += vertical }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with the fragment as lifecycle owner, so the callback is removed when the
        // fragment is destroyed. A back press is handled like the toolbar icon, with the same
        // listener and value 1.
        requireActivity().onBackPressedDispatcher.addCallback(this) { PagerNavigationClickListener(this@CancelSurveyFragment, 1).onClick(requireView()) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new adapter is built on each view creation. Its pages come from the graph-scoped view
        // model, which outlives this fragment's view.
        pagerAdapter = SurveyPagerAdapter(this, viewModel.pages)
        binding.apply {
            pager.adapter = pagerAdapter
            // Pages are changed only through the buttons
            pager.isUserInputEnabled = false
            continueButton.setOnClickListener(PagerNavigationClickListener(this@CancelSurveyFragment, 0))
            toolbarCancelSurvey.setNavigationOnClickListener(PagerNavigationClickListener(this@CancelSurveyFragment, 1))
        }
    }
}
