/*
 * Loads the paywall for the onboarding placement and its one product through the paywall helpers,
 * then publishes the outcome as OnboardingPaywallUiState in a StateFlow. The state starts as a
 * placeholder with a zero price, an Unknown period and no product. load runs loadPaywall in
 * viewModelScope. Success replaces the data and sets Success. Failure reports to Crashlytics and
 * sets Error.
 */
package app.onboarding

import androidx.lifecycle.viewModelScope
import app.media.BaseViewModel
import app.media.LoadState
import app.paywall3.PlacementType
import com.adapty.Adapty
import com.adapty.errors.AdaptyError
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyPlacementFetchPolicy
import app.paywall.fetchPaywall
import app.paywall.fetchPaywallProducts
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.math.BigDecimal

class OnboardingPaywallViewModel : BaseViewModel() {

  private val stateFlow = MutableStateFlow(
    OnboardingPaywallUiState(
      paywallData = OnboardingPaywallData(
        price = AdaptyPaywallProduct.Price(BigDecimal("0"), "", "", ""),
        period = SubscriptionPeriod.Unknown,
        product = null
      ),
      state = LoadState.Initial,
      hasActiveSub = false,
      error = null
    )
  )
  /**
   * Read-only view of the state; only this class writes to it.
   */
  val stateFlowAdapter = stateFlow.asStateFlow()

  var isLoading = false
  var isLoaded = false

  fun load() {
    // Each call starts a separate load and nothing cancels an earlier one, so whichever finishes
    // last writes the state last.
    viewModelScope.launch { loadPaywall() }
  }

  suspend fun loadPaywall() {
    try {
      val placement = PlacementType.OnboardingCM.placementId
      // This policy returns the cached paywall when one exists and loads it only otherwise.
      val paywall = fetchPaywall(placement, AdaptyPlacementFetchPolicy.ReturnCacheDataElseLoad)
      val products = fetchPaywallProducts(paywall)
      // The onboarding paywall is expected to offer exactly one product
      require(products.size == 1) {}
      // require throws IllegalArgumentException for any other count, such as 0 or 2 products, and
      // the catch below turns that into the Error state.
      val product = products.first()
      val data = OnboardingPaywallData(
        price = product.price,
        period = SubscriptionPeriod.fromProduct(product),
        product = product
      )

      // paywallData and state change here, and an error left from an earlier failed load is cleared.
      stateFlow.update {
        it.copy(
          error = null,
          paywallData = data,
          state = LoadState.Success
        )
      }

    } catch (e: Exception) {
      // A cancelled load (the view model cleared) is no failure.
      if (e is CancellationException) throw e
      if (e is AdaptyError) {
        // Logged just before the exception is recorded, so the report marks it as an Adapty SDK
        // failure.
        Firebase.crashlytics.log("Adapty SDK Failure")
      }
      Firebase.crashlytics.recordException(e)

      stateFlow.update {
        // copy keeps the earlier paywallData and hasActiveSub, so a reload that fails after a
        // success still holds the old product while state is Error.
        it.copy(
          state = LoadState.Error,
          error = e
        )
      }
    }
  }
}
