package support

/** What the fragment component implements for the language sheet. */
interface SupportScreenInjector
