package q8

/** What the fragment component implements for the sign-in sheet. */
interface LoginFragmentInjector
