package U7

/** What the fragment component implements for the generate screen. */
interface GenerateFragmentInjector
