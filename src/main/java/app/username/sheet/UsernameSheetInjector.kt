package app.username.sheet

/** What the fragment component implements for the username sheet. */
interface UsernameSheetInjector
