/*
 * Event pairing the chosen option action with the video it targets.
 */
package feed

import caldaza.model.FeedVideo

internal data class OptionSelect(val option: FeedOptionAction, val feed: FeedVideo) : FeedEvent
