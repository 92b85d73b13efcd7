package app.paywall2

/** An event the main view model emits for the screen on show to act on. */
interface ChoiceHolder
