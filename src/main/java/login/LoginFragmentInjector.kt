package login

/** What the fragment component implements for the sign-in sheet. */
interface LoginFragmentInjector
