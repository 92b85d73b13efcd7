package com.callevel.caldaza.ui.settings.promo

/**
 * What one promo code redemption ended in; the promo sheet shows the error or closes.
 */
sealed interface PromoEvent

data class PromoFailed(val error: Throwable) : PromoEvent

data object PromoApplied : PromoEvent
