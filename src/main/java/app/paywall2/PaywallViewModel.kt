package app.paywall2

import analytics.AnalyticManager
import analytics.AnalyticsEvent2
import androidx.lifecycle.viewModelScope
import app.flow.FlowBuilder
import app.flow.FlowErrorHandler
import app.media.BaseViewModel
import app.paywall.fetchPaywall
import app.paywall3.ActivityResult
import app.paywall3.BannerLocation
import app.paywall3.Placement
import app.paywall3.ResultDone
import app.paywall3.ResultSaved
import app.pending.PendingAction
import app.pending.PendingData
import app.pending.PendingRequest
import app.polling.PlacementRepository
import app.preferences.UserSession
import app.startup.AppStartup
import app.startup.PollVideoStatusTask
import com.adapty.errors.AdaptyError
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPlacementFetchPolicy
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import caldaza.model.Progress
import caldaza.model.VideoStatus
import com.adapty.Adapty

class PaywallViewModel(
    private val pollingUseCase: PlacementRepository,
    private val localDataSource: UserSession,
    private val analyticManager: AnalyticManager,
    private val initializeAppUseCase: AppStartup
) : BaseViewModel() {

    var pendingAction: PendingAction? = null
    var pendingData: PendingData? = null
    var pendingRequest: PendingRequest? = null
    var pendingConsumed = false

    private val paywallCache = mutableMapOf<String, AdaptyPaywall>()
    /**
     * With no replay or buffer, events emitted while nothing collects are dropped.
     */
    private val eventFlow = MutableSharedFlow<Any>()
    val events: SharedFlow<Any> = eventFlow.asSharedFlow()

    private val mutableState = MutableStateFlow(Progress(VideoStatus.NONE, 0, ""))
    val state: StateFlow<Progress> = mutableState.asStateFlow()

    private var currentPlacement: Placement? = null
    private var isLoadingVideo = false

    override fun onCleared() {
        paywallCache.clear()
    }

    /**
     * Lets loadVideo start polling again. An earlier collection is not cancelled here.
     */
    fun resetState() {
        isLoadingVideo = false
        mutableState.value = Progress(VideoStatus.NONE, 0, "")
    }

    // Returns the cached paywall or loads it; a non-prefetch call also prefetches the special offer.
    suspend fun fetchPaywall(id: Placement, isBanner: Boolean): AdaptyPaywall {
        // The cache is keyed by the placement's id string, so Placement objects with the same id
        // share one entry.
        val cached = paywallCache[id.id]
        val result = cached ?: Adapty.fetchPaywall(id.id, AdaptyPlacementFetchPolicy.ReturnCacheDataElseLoad)
        paywallCache[id.id] = result

        // The prefetch recurses with isBanner true, so it neither changes currentPlacement nor
        // starts another prefetch.
        if (!isBanner) {
            currentPlacement = id
            val bannerId = BannerLocation.SPECIAL_OFFER
            if (paywallCache[bannerId.id] == null) {
                viewModelScope.launch {
                    try {
                        fetchPaywall(bannerId, true)
                    } catch (e: AdaptyError) {
                        com.bumptech.glide.c_2.i().a("Adapty SDK Failure")
                        com.bumptech.glide.c_2.i().b(e)
                    }
                }
            }
        }
        return result
    }

    suspend fun emitState() {
        val startupState = initializeAppUseCase.startSession()
        eventFlow.emit(startupState)
    }

    fun trackEvent(event: AnalyticsEvent2) {
        analyticManager.logEvent(event)
    }

    fun handleResult(result: ActivityResult) {
        // No offer follows a saved or done result, or when the special offer is disabled.
        // Otherwise only the placements in offerTriggerIds lead to it.
        if (result is ResultSaved || result is ResultDone || !BannerLocation.SPECIAL_OFFER.isEnabled) return
        if (currentPlacement?.id in BannerLocation.offerTriggerIds) {
            viewModelScope.launch {
                eventFlow.emit(PaywallLaunchEvent(BannerLocation.SPECIAL_OFFER))
            }
        }
    }

    // Starts polling the video status into the state only once until reset.
    fun loadVideo(videoId: String) {
        // The flag is cleared only by resetState, so later calls, even with another videoId, are
        // ignored until then.
        if (isLoadingVideo) return
        isLoadingVideo = true

        viewModelScope.launch {
            val flow = o9.j(
                FlowBuilder(PollVideoStatusTask(pollingUseCase, videoId, null)),
                FlowErrorHandler(pollingUseCase, null, 2)
            )
            // Each collected Progress replaces the current state value.
            flow.collect(mutableState)
        }
    }
}
