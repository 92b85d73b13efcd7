/*
 * Closes onboarding with a review screen: two auto-scrolling review lists, a Continue button and
 * an in-app review request made as soon as the view exists. The fragment carries its own Hilt
 * wiring. Its context, layout inflater and default view-model factory all go through one lazily
 * built FragmentComponentManager, set up on attach before any view or view model is made.
 * openNextScreen marks onboarding done in both view models and then either opens the paywall
 * placement or moves on to buy credits with home as the graph's start. A paywall result leaves
 * through handleResult.
 */
package com.callevel.caldaza.ui.onboarding.review

import analytics.ScreenId
import android.app.Activity
import android.content.Context
import android.os.Bundle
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
import app.media.BaseBindingFragment
import com.callevel.caldaza.R
import app.onboarding.review.ReviewBinding
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import dagger.hilt.internal.Preconditions
import dagger.hilt.android.internal.managers.FragmentComponentManager
import android.content.ContextWrapper
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.launch
import app.onboarding.OnboardingViewModel
import app.paywall3.ActivityResult
import app.paywall3.BannerLocation
import app.paywall3.PaywallTemplate
import app.onboarding.review.ItemAdapter
import app.onboarding.review.ReviewBindingInflater
import app.onboarding.review.ReviewFragmentInjector
import app.onboarding.review.ReviewTaskListener
import app.onboarding.review.ReviewViewModel
import app.onboarding.review.collectReviewLifecycle
import ui.clicks.ClickHandler

class ReviewFragment :
    BaseBindingFragment<ReviewBinding>(ReviewBindingInflater::inflate), GeneratedComponentManager<Any> {

    /**
     * Navigation ids for handleResult: the action it follows and the destination it makes the
     * graph's new start.
     */
    private companion object {
        const val ACTION_TO_HOME = 2131361880
        const val HOME_DESTINATION = 2131362250
    }

    override val event: ScreenId = ScreenId.Review

    /**
     * Shared with the other onboarding screens through the onboarding_graph scope. The review
     * model below belongs to this fragment alone and is built by the Hilt factory defined further
     * down. Both are created on first value access.
     */
    val viewModelDelegate = hiltNavGraphViewModels<OnboardingViewModel>(R.id.onboarding_graph)
    val reviewViewModelDelegate = viewModels<ReviewViewModel>()

    /**
     * Runs after the base class has handled the result. It navigates first and then sets the start
     * destination, so later entries into the graph begin there rather than at onboarding.
     */
    override fun handleResult(result: ActivityResult) {
        super.handleResult(result)
        findNavController().navigate(ActionOnlyNavDirections(ACTION_TO_HOME))
        findNavController().graph.setStartDestination(HOME_DESTINATION)
    }

    /**
     * Each inset is added to the current margin, so a 24 px top margin with a 40 px inset becomes
     * 64 px. The button takes the bottom inset and the star takes the top one.
     */
    override fun onLayoutChanged(
        topInset: Int,
        bottomInset: Int
    ) {
        binding.continueButton.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            this.bottomMargin += bottomInset
        }
        binding.icStar.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            this.topMargin += topInset
        }
    }

    /**
     * componentContext is the Hilt-wrapped context, made once and then reused. hasContext holds
     * what the get-context fix flag check returned, and getContext consults it once the base
     * context is gone.
     */
    private var componentContext: ContextWrapper? = null
    private var hasContext = false

    private fun initComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            hasContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * Before attach, and after detach when hasContext is false, this returns null. Otherwise it
     * returns the cached wrapper, building it on first use.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !hasContext) {
            return null
        }
        initComponentContext()
        return componentContext
    }

    /**
     * The check lets a first attach through and fails a later one whose activity differs from the
     * activity the cached wrapper belongs to.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        Preconditions.checkState(
            componentContext == null || FragmentComponentManager.findActivity(componentContext) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initComponentContext()
        inject()
    }

    /**
     * Both overloads set up the context and inject. The wrapper null check and the injected flag
     * turn a repeat call into a no-op.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        initComponentContext()
        inject()
    }

    /**
     * Hilt's fragment factory wraps the default one, so viewModels<ReviewViewModel>() receives an
     * injected instance.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(
            this, super.defaultViewModelProviderFactory
        )

    private var injected = false
    /**
     * The flag is set first, so the component is fetched on the first call only.
     */
    private fun inject() {
        if (!injected) {
            injected = true
            (generatedComponent() as ReviewFragmentInjector)
        }
    }

    private val componentLock = Any()

    @Volatile
    private var componentManager: FragmentComponentManager? = null

    /**
     * Double-checked locking: the volatile read skips the lock once the manager exists, and the
     * second check inside the lock keeps two threads from each building one.
     */
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    /**
     * Views inflated through this inflater get a context that carries this fragment's component.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(
            FragmentComponentManager.createContextWrapper(inflater, this)
        )
    }

    /**
     * Assigned in onViewCreated; reading it earlier throws.
     */
    lateinit var reviewManager: ReviewManager

    /**
     * Auto-scroll runs only between onResume and onPause, so both lists stop while the screen is
     * not in front. The two lists start with opposite first arguments, 1 and -1.
     */
    override fun onPause() {
        super.onPause()
        binding.topReviewRecycler.stopAutoScroll()
        binding.bottomReviewRecycler.stopAutoScroll()
    }

    override fun onResume() {
        super.onResume()
        binding.topReviewRecycler.startAutoScroll(1, 1)
        binding.bottomReviewRecycler.startAutoScroll(-1, 1)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.topReviewRecycler.adapter = ItemAdapter()
        binding.bottomReviewRecycler.adapter = ItemAdapter()

        binding.continueButton.setOnClickListener(ClickHandler(12, this))

        val context = requireContext()
        val applicationContext = context.applicationContext
        val reviewContext = applicationContext ?: context
        val manager = ReviewManagerFactory.create(reviewContext)
        reviewManager = manager

        // Asks for the review info now, so Continue can show the review at once. Only a successful
        // result is stored; on failure, reviewInfo stays null and Continue moves straight
        // on.
        manager.requestReviewFlow().addOnCompleteListener(ReviewTaskListener(this, 0))

        // Launched in the fragment's lifecycle scope, so collection ends when the fragment is
        // destroyed.
        lifecycleScope.launch {
            collectReviewLifecycle(this@ReviewFragment)
        }
    }

    var reviewInfo: ReviewInfo? = null

    /**
     * Ends onboarding: stores that it is done, then shows the onboarding paywall, or leaves for
     * home when that placement is off or the tour already had the subscription page.
     */
    suspend fun openNextScreen() {
        // Both flags are set before any navigation, so onboarding counts as done whichever branch
        // follows.
        reviewViewModelDelegate.value.completeOnboarding()
        viewModelDelegate.value.reviewCompleted = true

        val slotPlaywall = BannerLocation.onboardingPlacement
        val currentTemplate = viewModelDelegate.value.selectedTemplate

        // The placement is shown only when it is enabled and the selected template is not the
        // subscription listing. Every other case leaves onboarding.
        if (
            currentTemplate != PaywallTemplate.ONBOARDING_SUBSCRIPTION_LISTING &&
            slotPlaywall.isEnabled
        ) {
            launchPaywall(slotPlaywall)
        } else {
            // Opens buy credits and then makes home the graph's start, so later entries into the
            // graph skip onboarding.
            findNavController().navigate(ActionOnlyNavDirections(R.id.action_global_buy_credits))
            findNavController().graph.setStartDestination(R.id.homeFragment)
        }
    }
}
