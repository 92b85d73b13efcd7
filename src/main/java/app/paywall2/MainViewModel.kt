/*
 * Keeps activity-wide state that screens share: pending launch data, the last layout size,
 * registered fragments, a paywall cache, a one-shot event stream and a video progress StateFlow.
 * Paywalls load through Adapty and are cached by placement id. A full-screen fetch records the
 * current placement and prefetches the special offer, which handleResult later uses to decide
 * whether to emit a PaywallLaunchEvent. loadVideo starts one polling collection into state, and
 * resetState must run before another loadVideo takes effect.
 */
package app.paywall2

import analytics.AnalyticManager
import analytics.TrackedEvent
import androidx.lifecycle.viewModelScope
import app.media.BaseViewModel
import app.paywall.fetchPaywall
import app.paywall3.ActivityResult
import app.paywall3.BannerLocation
import app.paywall3.Placement
import app.paywall3.ResultDone
import app.paywall3.ResultSaved
import app.media.BaseBindingFragment
import app.pending.LaunchParams
import app.pending.PendingShortcut
import app.pending.PendingVideo
import app.pending.PendingPaywall
import app.paywall3.PlacementType
import app.polling.GenerateStatusPoller
import app.preferences.UserSession
import app.startup.AppStartup
import app.startup.PollVideoStatusCoroutine
import com.adapty.errors.AdaptyError
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPlacementFetchPolicy
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import caldaza.model.Progress
import caldaza.model.VideoStatus
import com.adapty.Adapty

class MainViewModel(
    private val pollingUseCase: GenerateStatusPoller,
    private val localDataSource: UserSession,
    private val analyticManager: AnalyticManager,
    private val initializeAppUseCase: AppStartup
) : BaseViewModel() {

    var pendingShortcut: PendingShortcut? = null
    var pendingVideo: PendingVideo? = null
    var pendingPaywall: PendingPaywall? = null
    var hasHandledLaunch = false
    var launchParams = LaunchParams()

    /**
     * The last size the activity reported, replayed to each screen as it is created.
     */
    var lastWidth = 0
    var lastHeight = 0
    /**
     * Fragments registered here get every onLayoutChanged call until they are removed from the
     * list.
     */
    val listeners = mutableListOf<BaseBindingFragment<*>>()

    /**
     * Keyed by the placement's id string and emptied when the view model is cleared.
     */
    private val paywallCache = mutableMapOf<String, AdaptyPaywall>()
    /**
     * Created with the default replay of zero, so an event emitted while nothing is collecting is
     * lost, and emit suspends until the current collectors take it.
     */
    private val eventFlow = MutableSharedFlow<Any>()
    val events: SharedFlow<Any> = eventFlow.asSharedFlow()

    /**
     * Starts as NONE with progress 0 and an empty video id; resetState restores exactly this
     * value.
     */
    private val mutableState = MutableStateFlow(Progress(VideoStatus.NONE, 0, ""))
    val state: StateFlow<Progress> = mutableState.asStateFlow()

    private var currentPlacement: Placement? = null
    private var isLoadingVideo = false
    private var videoJob: Job? = null

    override fun onCleared() {
        paywallCache.clear()
    }

    /**
     * Lets loadVideo start polling again, and cancels the earlier collection.
     */
    fun resetState() {
        // Cancelling first stops the old poll from writing over the reset state.
        videoJob?.cancel()
        isLoadingVideo = false
        mutableState.value = Progress(VideoStatus.NONE, 0, "")
    }

    // Returns the cached paywall or loads it; a non-prefetch call also prefetches the special offer.
    suspend fun fetchPaywall(id: Placement, isBanner: Boolean): AdaptyPaywall {
        val cached = paywallCache[id.id]
        // A cache hit skips Adapty entirely; on a miss, any failure from the load propagates to
        // the caller and nothing is cached.
        val result = cached ?: Adapty.fetchPaywall(id.id, AdaptyPlacementFetchPolicy.ReturnCacheDataElseLoad)
        paywallCache[id.id] = result

        // Banner fetches leave currentPlacement untouched, so handleResult still sees the last
        // full-screen placement.
        if (!isBanner) {
            currentPlacement = id
            val bannerId = BannerLocation.SPECIAL_OFFER
            if (paywallCache[bannerId.id] == null) {
                viewModelScope.launch {
                    try {
                        // The nested call passes true, so it never triggers another prefetch.
                        // Adapty errors are logged to Crashlytics instead of escaping the
                        // coroutine.
                        fetchPaywall(bannerId, true)
                    } catch (e: AdaptyError) {
                        FirebaseCrashlytics.getInstance().log("Adapty SDK Failure")
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }
            }
        }
        return result
    }

    suspend fun emitState() {
        // Whatever startSession returns is emitted unchanged as an event.
        val startupState = initializeAppUseCase.startSession()
        eventFlow.emit(startupState)
    }

    fun trackEvent(event: TrackedEvent) {
        analyticManager.logEvent(event)
    }

    /**
     * Opens the placement the app was launched for, once.
     */
    fun handleLaunchPlacement(placement: PlacementType) {
        // The flag is set synchronously, before the emitting coroutine runs, so callers see it at
        // once.
        hasHandledLaunch = true
        viewModelScope.launch {
            eventFlow.emit(PaywallLaunchEvent(placement))
        }
    }

    /**
     * Tells the screens with a view the size the activity laid out.
     */
    fun onLayoutChanged(width: Int, height: Int) {
        lastWidth = width
        lastHeight = height
        // Iterating a copy lets a listener register or remove itself during the callback without
        // breaking the loop.
        listeners.toList().forEach { it.onLayoutChanged(width, height) }
    }

    fun handleResult(result: ActivityResult) {
        // Saved or done results, or a disabled special offer, end here. Any other result offers
        // the special offer only when the last full-screen placement id is one of the trigger ids.
        if (result is ResultSaved || result is ResultDone || !BannerLocation.SPECIAL_OFFER.isEnabled) return
        if (currentPlacement?.id in BannerLocation.offerTriggerIds) {
            viewModelScope.launch {
                eventFlow.emit(PaywallLaunchEvent(BannerLocation.SPECIAL_OFFER))
            }
        }
    }

    // Starts polling the video status into the state only once until reset.
    fun loadVideo(videoId: String) {
        // A second call, even with another video id, is ignored until resetState clears the flag.
        if (isLoadingVideo) return
        isLoadingVideo = true

        videoJob = viewModelScope.launch {
            // A failed status request ends the polling as a failed video.
            val flow = flow { PollVideoStatusCoroutine(pollingUseCase, videoId).invoke(this) }
                .catch { emit(Progress(VideoStatus.FAILED, 0, videoId)) }
            // Each emitted Progress becomes the state's value, and the final FAILED value stays
            // there after the flow ends.
            flow.collect(mutableState)
        }
    }
}
