package app.paywall2

/** What the activity component implements for the main activity. */
interface MainActivityInjector
