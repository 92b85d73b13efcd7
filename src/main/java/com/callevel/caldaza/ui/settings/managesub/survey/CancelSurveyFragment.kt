package com.callevel.caldaza.ui.settings.managesub.survey

import analytics.Screen
import analytics.ScreenId
import app.back.BackPressCallback
import app.databinding.CancelSurveyBinding
import app.dispatch.PageChangeCallback
import app.media.BaseBindingFragment
import app.onboarding.PagerAdapter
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
internal class CancelSurveyFragment :
    BaseBindingFragment<CancelSurveyBinding>(
        bindingInflater = CancelSurveyBinding::inflate,
    ) {

    override val event: Screen = ScreenId.CancelSurvey

    // Scoped to the back stack entry of the survey's navigation graph
    private val viewModel: CancelSurveyViewModel by hiltNavGraphViewModels(R.id.cancel_survey_graph)
    private lateinit var pagerAdapter: PagerAdapter
    private val pageChangeCallback = PageChangeCallback(1)

    override fun onActivityResult(result: ActivityResult) {
        // Any result, not only a completed one, ends the survey.
        super.onActivityResult(result)
        // Return to the manage-subscription screen, keeping it on the back stack
        findNavController().popBackStack(R.id.manageSubscriptionFragment, false)
    }

    override fun onLayoutChanged(horizontal: Int, vertical: Int) {
        bindings.apply {
            appBarLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> { topMargin += horizontal }
            continueButton.updateLayoutParams<ViewGroup.MarginLayoutParams> { bottomMargin += vertical }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate with this fragment as owner, so the callback is added once per
        // instance, runs only while the fragment is started, and is removed when it is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressed = BackPressCallback(8, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is rebuilt with each view, but its pages come from the graph-scoped view
        // model, so they outlive this view.
        pagerAdapter = PagerAdapter(this, viewModel.adapterPages)
        bindings.apply {
            viewPagerCancelSurvey.adapter = pagerAdapter
            viewPagerCancelSurvey.registerOnPageChangeCallback(pageChangeCallback)
            // Pages are changed only through the buttons
            viewPagerCancelSurvey.isUserInputEnabled = false
            // Continue and toolbar navigation share one listener class, told apart by the second
            // argument.
            continueButton.setOnClickListener(PagerNavigationClickListener(this@CancelSurveyFragment, 0))
            toolbarCancelSurvey.setNavigationOnClickListener(PagerNavigationClickListener(this@CancelSurveyFragment, 1))
        }
    }
}
