/*
 * Holds the screen's state in a MutableStateFlow and exposes it read-only. launchProfileFetchJob
 * marks the state Loading, then starts fetchProfileJob in viewModelScope. On success,
 * fetchProfileJob calls applyProfile, which turns the profile's access levels into Data and sets
 * Success; on failure it sets Error itself. Every change goes through update with copy, so fields
 * a step does not set keep their earlier values.
 */
package app.subscription.manage

import app.media.BaseViewModel
import app.media.LoadState
import com.adapty.models.AdaptyProfile
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import caldaza.model.MembershipSource
import caldaza.model.MembershipStatus
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

class ManageSubscriptionViewModel : BaseViewModel() {

    /**
     * Starts in Initial with no data and no error, and hasActiveSub takes its default of false.
     */
    val uiStateFlow = MutableStateFlow(ManageSubscriptionUiState(data = null, state = LoadState.Initial, error = null))

    /**
     * This flow is read-only; writes go through uiStateFlow, which stays public so fetchProfileJob
     * can update it.
     */
    val uiStateSource = uiStateFlow.asStateFlow()

    /** Reads the store's profile again; the screen shows loading until it arrives. */
    fun launchProfileFetchJob() {
        // Only the load state changes here; data and error from an earlier fetch stay in place
        // until the fetch writes Success or Error.
        uiStateFlow.update { it.copy(state = LoadState.Loading) }
        viewModelScope.launch { fetchProfileJob(this@ManageSubscriptionViewModel) }
    }

    companion object{
        /**
         * It takes the view model as a parameter, which lets the top-level fetchProfileJob call
         * it.
         */
        fun applyProfile(viewModel: ManageSubscriptionViewModel, profile: AdaptyProfile) {
            viewModel.uiStateFlow.update { it ->
                // if the expireDate is null , it wont be in the final product
                val latestAccessLevel = profile.accessLevels.values.mapNotNull { accessLevel ->
                    accessLevel.expiresAt?.let {
                        // The pattern accepts an optional six-digit fraction of a second and an
                        // offset written as +HHMM without a colon; the maximum is taken over all
                        // levels, whether active or not.
                        OffsetDateTime.parse(it, DateTimeFormatter.ofPattern("uuuu-MM-dd'T'HH:mm:ss[.SSSSSS]xxxx"))
                    }
                }.maxByOrNull { it }

                // pick active access level first
                val latestActiveAccesslevel =
                    profile.accessLevels.values.firstOrNull { level -> level.isActive }
                        ?: profile.accessLevels.values.firstOrNull()

                // The order of branches decides the result: an active level that has
                // unsubscribedAt set and a free trial becomes CANCELLED, not TRIAL. An active
                // level with a promotional offer and no introductory offer falls through to
                // UNKNOWN.
                val membershipStatus = when {
                    // no access levels at all
                    latestActiveAccesslevel == null -> MembershipStatus.ACTIVE
                    !latestActiveAccesslevel.isActive -> MembershipStatus.EXPIRED
                    latestActiveAccesslevel.unsubscribedAt != null -> MembershipStatus.CANCELLED
                    latestActiveAccesslevel.activeIntroductoryOfferType == "pay_up_front" -> MembershipStatus.INTRO
                    latestActiveAccesslevel.activeIntroductoryOfferType == "free_trial" -> MembershipStatus.TRIAL
                    latestActiveAccesslevel.activeIntroductoryOfferType == null && latestActiveAccesslevel.activePromotionalOfferType == null -> MembershipStatus.ACTIVE
                    else -> MembershipStatus.UNKNOWN
                }

                // The source comes from the same chosen level, and store names are compared
                // case-insensitively. No level at all gives GRANTED, while a store of "granted"
                // gives PROMOTIONAL and "stripe" gives WEB.
                val membershipSource = when {
                    latestActiveAccesslevel == null -> MembershipSource.GRANTED
                    latestActiveAccesslevel.store.equals(
                        "play_store", ignoreCase = true
                    ) -> MembershipSource.PLAY_STORE
                    latestActiveAccesslevel.store.equals(
                        "app_store", ignoreCase = true
                    ) -> MembershipSource.APP_STORE

                    latestActiveAccesslevel.store.equals(
                        "stripe", ignoreCase = true
                    ) -> MembershipSource.WEB

                    latestActiveAccesslevel.store.equals(
                        "granted", ignoreCase = true
                    ) -> MembershipSource.PROMOTIONAL

                    else -> MembershipSource.UNKNOWN
                }

                // Only data and state are replaced; hasActiveSub and error are carried over
                // unchanged from the previous state.
                it.copy(
                    data = Data(
                        latestExpireDate = latestAccessLevel, membershipStatus = membershipStatus, membershipSource = membershipSource
                    ), state = LoadState.Success
                )
            }
        }
    }

}
