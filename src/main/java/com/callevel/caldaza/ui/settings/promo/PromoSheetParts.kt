package com.callevel.caldaza.ui.settings.promo

import feed.UiStateCollector
import kotlinx.coroutines.CoroutineScope

/**
 * The promo sheet's entry in the view component, which implements it; the sheet checks its
 * component against it on attach.
 */
interface PromoComponent

/**
 * Shows each redemption outcome on the promo sheet: an error as a snackbar, success by closing the
 * sheet. Runs for as long as the view's scope does.
 */
class CollectPromoEventsAction(private val fragment: PromoBottomSheetFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.events.collect(UiStateCollector(19, fragment))
    }
}
