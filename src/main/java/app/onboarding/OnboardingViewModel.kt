/*
 * Holds the onboarding tour's state. It picks the pages from the paywall template named in Adapty
 * remote config and from a remote flag, then publishes them through a state flow that the fragment
 * watches. One-off events such as Continue clicks go out through a shared flow. loadPages fetches
 * the template before choosing pages, because that choice reads selectedTemplate. Adapty errors
 * are recorded to Crashlytics instead of being thrown.
 */
package app.onboarding

import androidx.lifecycle.viewModelScope
import analytics.AnalyticsEvent
import analytics.ScreenId
import app.media.BaseViewModel
import app.media.LoadState
import app.paywall.fetchPaywall
import app.paywall3.BannerLocation
import app.paywall3.PaywallTemplate
import app.repository.OnboardingRepository
import com.adapty.Adapty
import com.adapty.errors.AdaptyError
import com.adapty.models.AdaptyPlacementFetchPolicy
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class OnboardingViewModel(
    private val onboardingRepository: OnboardingRepository ,
) : BaseViewModel(){

    /**
     * Null until a fetch succeeds with a matching template id; a successful fetch with an unknown
     * or absent id resets it to null, while a failed fetch leaves it untouched.
     */
    var selectedTemplate : PaywallTemplate? = null
        private set

    private val mutablePageIndex = MutableStateFlow(0)
    val pageIndex = mutablePageIndex.asStateFlow()

    /**
     * Created with no replay or buffer, so an event emitted while nobody collects, such as before
     * the fragment is started, is dropped, and emit suspends until the current collectors take it.
     */
    private val mutableEvents = MutableSharedFlow<OnboardingEvent>()
    val events = mutableEvents.asSharedFlow()

    /**
     * Starts as LoadState.Empty; the fragment ignores every state until loadPages marks it
     * Success.
     */
    private val mutableState = MutableStateFlow(
        OnboardingPagesUiState(
            pages = emptyList<OnboardingItem>(),
            state = LoadState.Empty,
            hasActiveSub = false,
            error = null
        )
    )
    val state = mutableState.asStateFlow()

    /**
     * Set by the welcome screen's Continue; once set, the welcome screen moves on whenever it
     * resumes.
     */
    var welcomeContinued = false

    /**
     * Set once the review page has completed onboarding.
     */
    var reviewCompleted = false

    fun setPageIndex(index: Int) {
        if (mutablePageIndex.value != index) {
            mutablePageIndex.value = index
        }
    }

    fun emitPageIndex(){
        viewModelScope.launch {
            // Wraps the current index in a PageIndex event, which the collector in launchStarted
            // does nothing with.
            mutableEvents.emit(OnboardingEvent.PageIndex(mutablePageIndex.value))
        }
    }

    /**
     * Runs loadPages in viewModelScope, so it is cancelled when the view model is cleared.
     */
    fun runPagesLoader(){
        viewModelScope.launch {
            loadPages()
        }
    }

    fun emitContinueClick() {
        viewModelScope.launch {
            mutableEvents.emit(OnboardingEvent.ContinueClickEvent)
        }
    }

    /**
     * Leaving the paywall page (closed, restored or bought) moves the tour on as Continue would.
     */
    fun onClose() {
        emitContinueClick()
    }

    /**
     * Loads the paywall shown at the end of onboarding ahead of time, so Adapty has it cached when
     * the review page opens it.
     */
    suspend fun prefetch() {
        try {
            // ReturnCacheDataElseLoad answers from Adapty's cache when it has the data and only
            // otherwise loads it.
            fetchPaywall(BannerLocation.onboardingPlacement.id, AdaptyPlacementFetchPolicy.ReturnCacheDataElseLoad)
        } catch (e: AdaptyError) {
            FirebaseCrashlytics.getInstance().log("Adapty SDK Failure")
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    suspend fun loadPages() {
        fetchPaywallTemplate()
        val versionInReview= onboardingRepository.getRemoteFlag("androidAppVersionInReview")

        // There are three pages either way. The subscription page replaces the second feature page
        // only when the template is the subscription listing and the remote flag differs from the
        // version string compared here; a failed template fetch keeps the template null, which
        // leads to the feature pages.
        val pageList = if(versionInReview != "2.7.42" && selectedTemplate == PaywallTemplate.ONBOARDING_SUBSCRIPTION_LISTING) {
            listOf(
                Text2VideoPromote(),
                OnboardingPage(
                    title = "Cool Effects  \uD83D\uDE80",
                    videoUrl = "file:///android_asset/effects.webm",
                    description = "Turn your photos into jaw-dropping videos! From squishing to inflating, cakeifying, dissolving, and beyond\u2014pick an image and let the unbelievable magic happen",
                    screenId = ScreenId.OnboardingEffectsFeature,
                    continueClickEvent = AnalyticsEvent.OnboardingEffectsContinueClick,
                ),
                SubscriptionPage(
                    title = "Try hugging effect now!",
                    videoUri = "file:///android_asset/share_love.webm",
                    description = "Create unforgettable videos with your loved ones! Just pick two images and watch the magic happen",
                )
            )
        }
        else{
            listOf(
                Text2VideoPromote(),
                OnboardingPage(
                    title = "Cool Effects  \uD83D\uDE80",
                    videoUrl = "file:///android_asset/effects.webm",
                    description = "Turn your photos into jaw-dropping videos! From squishing to inflating, cakeifying, dissolving, and beyond\u2014pick an image and let the unbelievable magic happen",
                    screenId = ScreenId.OnboardingEffectsFeature,
                    continueClickEvent = AnalyticsEvent.OnboardingEffectsContinueClick,
                ),
                OnboardingPage(
                    title = "Share Your Love \u2764",
                    videoUrl = "file:///android_asset/share_love.webm",
                    description = "Create unforgettable videos with your loved ones! Just pick two images and watch the magic happen",
                    screenId = ScreenId.OnboardingKissingFeature,
                    continueClickEvent = AnalyticsEvent.OnboardingKissingContinueClick,
                ),
            )
        }

        mutableState.update { it.copy(pages = pageList, state = LoadState.Success) }
    }

    private suspend fun fetchPaywallTemplate() {
        try {
            val profile = fetchPaywall(BannerLocation.ONBOARDING.placementId , AdaptyPlacementFetchPolicy.ReturnCacheDataElseLoad)
            // A missing remote config, a missing key or a non-string value each yield a null id.
            val id = profile.remoteConfig?.dataMap?.get("template_id") as? String

            selectedTemplate = PaywallTemplate.entries.firstOrNull { it.templateId == id }
        } catch (e : AdaptyError) {
            FirebaseCrashlytics.getInstance().log("Adapty SDK Failure")
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
