package app.onboarding

import kotlinx.coroutines.flow.FlowCollector

/**
 * The prompt page's collectors. Kind 0 takes page indices: this page's index plays its video, a
 * later index releases the player, an earlier one changes nothing. Kind 1 takes the tour's events:
 * Continue on this page (PageIndex with its position) moves the tour on.
 */
class PageOnePageEventCollector(
    private val fragment: OnboardingTxtVidFragment,
    private val kind: Int = 0,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (kind == 0) {
            val page = value as Int
            if (page == fragment.position) {
                fragment.player?.play()
            } else if (page > fragment.position) {
                fragment.player?.release()
                fragment.player = null
            }
        } else if (value is OnboardingEvent.PageIndex && value.index == fragment.position) {
            fragment.viewModel.emitContinueClick()
        }
    }
}
