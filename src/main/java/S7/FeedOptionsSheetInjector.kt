package S7

/** What the fragment component implements for the feed options sheet. */
interface FeedOptionsSheetInjector : feed.FeedOptionsSheetComponent
