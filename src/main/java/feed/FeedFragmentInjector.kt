package feed

/** What the fragment component implements for the feed screen. */
interface FeedFragmentInjector
