package app.onboarding

/**
 * One-shot events of the tour. Continue first sends PageIndex with the current page; the page at
 * that index reacts (a feature page answers with ContinueClickEvent, the paywall page buys), and
 * ContinueClickEvent moves the tour on.
 */
sealed class OnboardingEvent {
    data class PageIndex(val index: Int) : OnboardingEvent()

    object ContinueClickEvent : OnboardingEvent()
}
