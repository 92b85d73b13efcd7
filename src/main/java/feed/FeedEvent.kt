package feed

/**
 * What the feed's view model asks its screen to do once: open the like-block sheet (Navigate) or
 * act on a chosen option (OptionSelect).
 */
sealed interface FeedEvent {
    /** A like from a user without a subscription: the like-block sheet opens. */
    data object Navigate : FeedEvent
}

/** The rows of the feed's options sheet. */
enum class FeedOptionAction {
    DOWNLOAD,
    REPORT,
    COPY,
}

/** What the Hilt sheet bases cast their component to (FeedOptionsSheetInjector and LikeBlockSheetInjector extend them). */
interface FeedOptionsSheetComponent

interface LikeBlockSheetComponent
