package com.callevel.caldaza.ui.settings.promo

import analytics.AnalyticManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Redeems promo codes for the promo sheet. The sheet has no analytics event of its own, so the
 * AnalyticManager the DI passes is not used.
 */
class PromoViewModel(
    private val redeem: RedeemPromoCodeUseCase,
    @Suppress("UNUSED_PARAMETER") analyticManager: AnalyticManager,
) : ViewModel() {

    // Buffered, so an outcome that arrives while the sheet is not collecting waits for it.
    private val outcomes = Channel<PromoEvent>(Channel.BUFFERED)

    /**
     * One event per redeemCode call, in call order; each is delivered to one collector only.
     */
    val events: Flow<PromoEvent> = outcomes.receiveAsFlow()

    fun redeemCode(code: String) {
        viewModelScope.launch {
            val outcome = redeem(code).fold({ PromoApplied }, { PromoFailed(it) })
            outcomes.send(outcome)
        }
    }
}
