/*
 * Wraps three GraphQL calls on the shared client and maps each successful payload into app models;
 * Result.map leaves failures untouched, so errors reach callers unchanged. fetchVideos turns a
 * feed page into FeedVideo items, requestPublish keeps only the id of the publish request, and
 * likeFeed turns a boolean into LikeState.
 */
package app.api.scalars

import app.graphql.GetFeedsQuery
import app.graphql.LikeFeedMutation
import app.graphql.RequestPublishMutation
import app.graphql.type.AspectRatio
import app.mapper.toVideoStatus
import com.apollographql.apollo.api.Optional
import caldaza.model.Feed
import caldaza.model.FeedVideo
import caldaza.model.LikeState
import caldaza.model.PublishState
import caldaza.model.VideoAspectRatio
import caldaza.model.VideoData
import caldaza.model.VideoStatus

class VideoRepository(val client: ApiClient) {

    suspend fun fetchVideos(page: Int, limit: Int): Result<Feed> {
        val skip = (page - 1) * limit
        val feedQuery =
            GetFeedsQuery(publishedAt = Optional.Present("desc"), likeCount = Optional.Present("desc"), take = limit, skip = skip)
        return client.query(feedQuery).map { data ->
            data.getFeed.map {
                val video = it.video
                val user = it.user
                // isPortrait is true only for PORTRAIT videos, while aspectRatio below is
                // always SQUARE whatever the server returns.
                val isPortrait = video.aspectRatio == AspectRatio.PORTRAIT
                FeedVideo(
                    id = it.id,
                    isLikedByMe = video.isLiked,
                    userName = user.userName,
                    likeCount = video.feed?.count ?: 0,
                    video = VideoData(
                        id = video.id,
                        url = video.url ?: "",
                        prompt = video.prompt ?: "",
                        thumbnail = video.thumbnailUrl ?: "",
                        null,
                        status = video.status.toVideoStatus(),
                        aspectRatio = VideoAspectRatio.SQUARE,
                        imageInput = video.inputImageUrl,
                        isFlagged = video.flagged,
                        isDeleted = !video.isVisible,
                        publishStatus = PublishState.PUBLISHED,
                        false
                    ),
                    isExpanded = false,
                    isPortrait = isPortrait
                )
            }.let(::Feed)
        }
    }

    suspend fun requestPublish(videoId: String): Result<FeedVideo> {
        return client.mutate(RequestPublishMutation(videoId)).map {
            // Only feedId comes from the response; every other field is a fixed default, so
            // callers must not treat those fields as real video data.
            FeedVideo(
                id = it.add2Feed.id,
                isLikedByMe = false,
                userName = "",
                likeCount = 0,
                video = VideoData(
                    id = "",
                    url = "",
                    prompt = "",
                    thumbnail = "",
                    null,
                    status = VideoStatus.NONE,
                    aspectRatio = VideoAspectRatio.SQUARE,
                    imageInput = null,
                    isFlagged = false,
                    isDeleted = false,
                    publishStatus = PublishState.NONE,
                    false
                ),
                isExpanded = false,
                isPortrait = false
            )
        }
    }

    suspend fun likeFeed(feedId: String): Result<LikeState> {
        val result = client.mutate(LikeFeedMutation(feedId))
        // The mutation's boolean result sets the state: true gives LIKED, false gives UNLIKED.
        return result.map { if (it.addLike) LikeState.LIKED else LikeState.UNLIKED }
    }
}
