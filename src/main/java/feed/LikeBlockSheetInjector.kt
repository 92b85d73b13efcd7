package feed

/** What the fragment component implements for the like block sheet. */
interface LikeBlockSheetInjector : LikeBlockSheetComponent
