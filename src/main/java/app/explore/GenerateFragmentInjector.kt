package app.explore

/** What the fragment component implements for the generate screen. */
interface GenerateFragmentInjector
