package Y7

/** What the fragment component implements for the history screen. */
interface HistoryFragmentInjector : app.history.HistoryInjector
