package feed

/** What the fragment component implements for the feed options sheet. */
interface FeedOptionsSheetInjector : FeedOptionsSheetComponent
