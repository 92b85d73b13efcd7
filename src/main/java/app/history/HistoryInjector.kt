package app.history

/** What the DI's view component implements for the history screen; the fragment checks it on attach. */
interface HistoryInjector
