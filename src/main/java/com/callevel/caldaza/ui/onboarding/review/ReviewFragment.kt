package com.callevel.caldaza.ui.onboarding.review

import analytics.ScreenId
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import apierrors.ApiException
import app.media.BaseBindingFragment
import checks.PreconditionUtils
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.measurement.I1_2
import com.callevel.caldaza.R
import components.ComponentManager
import components.HiltContextWrapper
import contexts.ContextUtils
import databinding.ReviewBinding
import generated.GeneratedComponentOwner
import inappreview.ReviewClient
import inappreview.ReviewInfo
import inappreview.ReviewResultCallback
import kotlinx.coroutines.launch
import manager.ReviewManager
import app.onboarding.OnboardingViewModel
import app.paywall3.ActivityResult
import playcore.PlayLogger
import playcore.ReviewRequestRunnable
import app.onboarding.review.ItemAdapter
import review.ReviewInjector
import app.onboarding.review.ReviewViewModel
import reviewerrors.ReviewErrorCodes
import tasks.ReviewTask
import tasks.TaskCompletionSource
import util.tasks.TaskUtils
import java.util.Locale

/**
 * Builds its own injection component and hands out a wrapped context instead of the base one.
 */
class ReviewFragment :
    BaseBindingFragment<ReviewBinding>(ReviewBinding::inflate), GeneratedComponentOwner {

    private companion object {
        const val FAKE_WORD = 2131361880
        const val FAKE_TRAVEL = 2131362250
    }

    override val event: ScreenId = ScreenId.Review

    private val viewModel: OnboardingViewModel by hiltNavGraphViewModels(R.id.onboarding_graph)
    private val reviewViewModel: ReviewViewModel by viewModels()

    /**
     * Navigates on, then moves the graph's start destination, so a later return to the graph start
     * lands there instead.
     */
    override fun handleResult(result: ActivityResult) {
        super.handleResult(result)
        val id = FAKE_WORD

        findNavController().navigate(ActionOnlyNavDirections(id))
        findNavController().graph.setStartDestination(FAKE_TRAVEL)
    }

    override fun onLayoutChanged(
        topInset: Int,
        bottomInset: Int
    ) {
        // Insets add to the current margins rather than replacing them.
        binding.continueButton.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            this.bottomMargin += bottomInset
        }
        binding.icStar.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            this.topMargin += topInset
        }
    }

    private var componentContext: HiltContextWrapper? = null
    private var hasContext = false

    /**
     * The wrapper is built only once. Later calls keep the first wrapper even if the base context
     * changes.
     */
    private fun initComponentContext() {
        if (componentContext == null) {
            componentContext = HiltContextWrapper(super.getContext(), this)
            hasContext = ContextUtils.isGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * Returns null only while detached and the flag is off. Otherwise it returns the wrapper,
     * creating it on first use.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !hasContext) {
            return null
        }
        initComponentContext()
        return componentContext
    }

    /**
     * The wrapper is tied to the first activity. Re-attaching to a different activity fails the
     * check rather than reusing a stale wrapper.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        PreconditionUtils.checkState(
            componentContext == null || ComponentManager.findActivity(componentContext) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initComponentContext()
        inject()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initComponentContext()
        inject()
    }

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        return I1_2.a(
            this, super.getDefaultViewModelProviderFactory()
        )
    }

    private var injected = false
    /**
     * The flag makes injection run once even if both onAttach overloads are called.
     */
    private fun inject() {
        if (!injected) {
            injected = true
            (generatedComponent() as ReviewInjector)
        }
    }

    private val componentLock = Any()

    /**
     * Volatile so that the unlocked first check sees a fully assigned manager.
     */
    @Volatile
    private var componentManager: ComponentManager? = null

    /**
     * Double-checked locking. The manager is never set back to null, so the `!!` below cannot
     * fail.
     */
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    /**
     * Views inflated through this inflater receive the wrapped context.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(
            HiltContextWrapper(inflater, this)
        )
    }

    private var reviewManager: ReviewManager? = null

    override fun onPause() {
        super.onPause()
        // Scrolling is stopped while paused and restarted on resume. The top and bottom lists move
        // in opposite directions.
        binding.topReviewRecycler.stopScroll()
        binding.bottomReviewRecycler.stopScroll()
    }

    override fun onResume() {
        super.onResume()
        binding.topReviewRecycler.startScroll(1, 1)
        binding.bottomReviewRecycler.startScroll(-1, 1)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.topReviewRecycler.adapter = ItemAdapter()
        binding.bottomReviewRecycler.adapter = ItemAdapter()

        binding.continueButton.setOnClickListener {
        }

        val context = requireContext()
        val applicationContext = context.applicationContext
        // Prefers the application context so the review manager does not hold the fragment's
        // wrapped context. It falls back only when that is null.
        val reviewContext = applicationContext ?: context
        val manager = ReviewManager(ReviewClient(reviewContext))
        reviewManager = manager

        // Requests the review info from the Play Store service, or fails right away without it.
        val client = manager.delegate as ReviewClient
        val logger = ReviewClient.logger
        logger.info("requestInAppReview (%s)", client.packageName)
        val service = client.service
        val reviewTask: ReviewTask<ReviewInfo>
        // Without a service, the task fails at once with code -1. If no description is known for
        // the code, the message ends after "Review Error(-1): ".
        if (service == null) {
            if (Log.isLoggable("PlayCore", Log.ERROR)) {
                Log.e(
                    "PlayCore",
                    PlayLogger.format(logger.tag, "Play Store app is either not installed or not the official version")
                )
            }
            val errorCode = -1
            val descriptions = ReviewErrorCodes.descriptions
            val message = String.format(
                Locale.getDefault(),
                "Review Error(%d): %s",
                errorCode,
                if (!descriptions.containsKey(errorCode)) {
                    ""
                } else {
                    (descriptions[errorCode] as String?) +
                        " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#" +
                        (ReviewErrorCodes.codeNames[errorCode] as String?) + ")"
                }
            )
            val status = Status(-1, message, null, null)
            reviewTask = TaskUtils.forException(ApiException(status))
        } else {
            val source = TaskCompletionSource<ReviewInfo>()
            val callback = ReviewResultCallback(client, source, source)
            val runnable = ReviewRequestRunnable(service, source, source, callback)
            // The request runs on the service's handler, and its outcome arrives through the
            // completion source.
            service.handler().post(runnable)
            reviewTask = source.task
        }
        // Only a successful result is stored. On failure, reviewResultHolder stays null.
        reviewTask.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                reviewResultHolder = task.result
            }
        }

        // Each emission replaces both lists, using the adapters set above.
        lifecycleScope.launch {
            reviewViewModel.flow.collect { state ->
                (binding.topReviewRecycler.adapter as ItemAdapter).submitList(state.topReviewItems)
                (binding.bottomReviewRecycler.adapter as ItemAdapter).submitList(state.bottomReviewItems)
            }
        }
    }

    private var reviewResultHolder: ReviewInfo? = null
}
