package app.history

/** What the fragment component implements for the history screen. */
interface HistoryFragmentInjector : HistoryInjector
