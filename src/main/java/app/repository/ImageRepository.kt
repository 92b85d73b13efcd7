package app.repository

import app.api.scalars.ImageRemoteSource
import caldaza.model.FeedVideo
import caldaza.model.PublishRequestResponse
import caldaza.model.VideoData

class ImageRepository(
    val remoteSource: ImageRemoteSource,
) {
    /**
     * Only the first page, up to 100 items, is requested.
     */
    suspend fun fetchImages(): Result<List<FeedVideo>> = remoteSource.fetchPage(
        page = 1,
        limit = 100,
    )

    suspend fun toResult(video: VideoData) = remoteSource.fetchVideo(video.id).map {
        PublishRequestResponse(id = it.id)
    }

    /**
     * Calls removeVideo with the item's id.
     */
    suspend fun fetchImage(image: FeedVideo) = remoteSource.removeVideo(image.id)
}
