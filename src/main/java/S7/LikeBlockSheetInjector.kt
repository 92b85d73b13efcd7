package S7

/** What the fragment component implements for the like block sheet. */
interface LikeBlockSheetInjector : feed.LikeBlockSheetComponent
