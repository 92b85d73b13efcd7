package detail

/** What the fragment component implements for the help center. */
interface DetailScreenInjector
