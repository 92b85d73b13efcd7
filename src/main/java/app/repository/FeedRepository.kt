/*
 * Wraps a remote video source for the feed. It loads one fixed page of videos, requests publishing
 * and sends likes, and turns the results into feed-level types.
 */
package app.repository

import app.api.scalars.VideoRepository
import caldaza.model.FeedVideo
import caldaza.model.PublishRequestResponse
import caldaza.model.VideoData

class FeedRepository(
    val remoteSource: VideoRepository,
) {
    /**
     * Only page 1 is requested, with a limit of 100, and Result.map passes any failure through
     * unchanged.
     */
    suspend fun fetchFeed(): Result<List<FeedVideo>> = remoteSource.fetchVideos(
        page = 1,
        limit = 100,
    ).map { it.videos }

    suspend fun requestPublish(video: VideoData) = remoteSource.requestPublish(video.id).map {
        PublishRequestResponse(feedId = it.id)
    }

    /**
     * Calls likeFeed with the item's id.
     */
    suspend fun likeVideo(video: FeedVideo) = remoteSource.likeFeed(video.id)
}
