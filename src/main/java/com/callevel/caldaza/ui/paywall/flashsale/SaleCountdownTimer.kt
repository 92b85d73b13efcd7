package com.callevel.caldaza.ui.paywall.flashsale

import android.os.CountDownTimer

/**
 * Counts the offer down by the minute into the days, hours and minutes fields. It stops by itself
 * once the fragment's view is gone, and a newer timer of the fragment cancels it.
 */
class SaleCountdownTimer(
    millis: Long,
    private val fragment: PaywallFlashSaleFragment,
) : CountDownTimer(millis, 60_000L) {

    init {
        fragment.saleTimer?.cancel()
        fragment.saleTimer = this
        show(millis)
    }

    override fun onTick(millisUntilFinished: Long) {
        if (fragment.view == null) cancel() else show(millisUntilFinished)
    }

    override fun onFinish() {
        if (fragment.view != null) show(0L)
    }

    private fun show(millis: Long) {
        val view = fragment.view ?: return
        val minutes = millis / 60_000L
        with(fragment.binding!!) {
            offerDays.text = view.context.getString(com.callevel.caldaza.R.string.paywall_countdown_days, minutes / (24 * 60))
            offerHours.text = view.context.getString(com.callevel.caldaza.R.string.paywall_countdown_hours, minutes / 60 % 24)
            offerMinutes.text = view.context.getString(com.callevel.caldaza.R.string.paywall_countdown_minutes, minutes % 60)
        }
    }
}
