package T7

/** What the fragment component implements for the username sheet. */
interface UsernameSheetInjector
