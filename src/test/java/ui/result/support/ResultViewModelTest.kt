/*
 * Checks ResultViewModel's playlist, publishing and deleting against a BackendStandIn started for
 * each test instance. The view model gets repositories over the StandInUser's remote, client and
 * session, with videoId and isExplore passed in through SavedStateHandle. Each test signs in and
 * generates videos, then loaded calls refresh and drives the main looper until uiState reports
 * LoadState.Success; eventsOf runs an action and returns only the events it added.
 */
package ui.result.support

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.api.scalars.DateTimeScalar
import app.api.scalars.StandInUser
import app.api.scalars.UserNameRepository
import app.api.scalars.VideoRepository
import app.media.LoadState
import app.repository.GenerateRepository
import app.repository.UserRepository
import app.repository.FeedRepository
import app.repository.ExploreRepository
import backend.BackendStandIn
import caldaza.model.PublishState
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The result screen's view model against the backend stand-in: its playlist, publishing and
 * deleting.
 */
@RunWith(RobolectricTestRunner::class)
class ResultViewModelTest {
    private val backend = BackendStandIn().start().also {
        System.setProperty(DateTimeScalar.BACKEND_URL_PROPERTY, it.graphqlUrl)
    }
    private val user = StandInUser()
    /**
     * Getters, so each use reads user again instead of a value captured at construction.
     */
    private val session get() = user.session
    private val client get() = user.client
    private val remote get() = user.remote

    @After
    fun stop() = backend.stop()

    private fun viewModel(videoId: String, isExplore: Boolean = false) = ResultViewModel(
        GenerateRepository(remote),
        ExploreRepository(remote),
        UserRepository(remote, UserNameRepository(client), session),
        session,
        FeedRepository(VideoRepository(client)),
        SavedStateHandle(mapOf("videoId" to videoId, "isExplore" to isExplore)),
    )

    /**
     * The deadline is checked before each idle, so a condition that never holds fails with "Timed
     * out" after about 10 s instead of hanging.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "Timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The view model once its playlist has loaded. */
    private fun loaded(viewModel: ResultViewModel): ResultViewModel {
        viewModel.refresh()
        waitUntil { viewModel.uiState.value.state == LoadState.Success }
        return viewModel
    }

    /** Runs the action and returns the events it sent. */
    private fun eventsOf(viewModel: ResultViewModel, count: Int, action: () -> Unit): List<Any> {
        // Counting from the replay cache's size before the action means only entries sent by this
        // action are returned.
        val before = viewModel.events.replayCache.size
        action()
        waitUntil { viewModel.events.replayCache.size >= before + count }
        return viewModel.events.replayCache.drop(before)
    }

    @Test
    fun thePlaylistHoldsTheFinishedVideosAndStartsAtTheOpenedOne() {
        user.signIn()
        // The middle call passes polls = 1 and is expected to stay unfinished; destructuring gives
        // the three ids in generation order.
        val (first, unfinished, second) = Triple(user.generate("A lighthouse"), user.generate("A harbour", polls = 1), user.generate("A meadow"))
        val viewModel = viewModel(first)

        loaded(viewModel)

        val playlist = viewModel.uiState.value.playlist
        // Newest first; the one still running is left out.
        assertEquals(listOf(second, first), playlist.videos.map { it.id })
        assertTrue(unfinished !in playlist.videos.map { it.id })
        // Newest first puts second at index 0, so the opened video, first, is at index 1.
        assertEquals(1, playlist.startIndex)
        assertEquals(playlist.videos.map { it.url }, playlist.mediaItems.map { it.localConfiguration!!.uri.toString() })
        assertTrue(viewModel.uiState.value.isDeleteVisible)
    }

    @Test
    fun publishingSendsTheVideoToTheFeedAndMarksItWaiting() {
        val id = user.signIn().generate("A lighthouse")
        val viewModel = loaded(viewModel(id))

        val events = eventsOf(viewModel, 1) { viewModel.publishVideo() }

        assertTrue(events.single() is PublishSuccess)
        // Reads the feed through a fresh FeedRepository, not through the view model.
        val feed = runBlocking { FeedRepository(VideoRepository(client)).fetchFeed().getOrThrow() }
        assertEquals(id, feed.single().video.id)
        assertEquals((events.single() as PublishSuccess).response.feedId, feed.single().id)
        assertEquals(PublishState.WAITING_APPROVAL, viewModel.getVideoAt(0).getOrThrow().publishStatus)
    }

    @Test
    fun publishingWithoutATokenDoesNothing() {
        val id = user.signIn().generate("A lighthouse")
        // The same library, seen by a session that never signed in.
        val guest = StandInUser().session
        // The repositories still use the signed-in user's remote and client; only the session
        // comes from the guest.
        val viewModel = ResultViewModel(
            GenerateRepository(remote), ExploreRepository(remote),
            UserRepository(remote, UserNameRepository(client), guest), guest,
            FeedRepository(VideoRepository(client)),
            SavedStateHandle(mapOf("videoId" to id, "isExplore" to false)),
        )
        loaded(viewModel)

        val events = eventsOf(viewModel, 1) { viewModel.publishVideo() }

        // With no token the only event is NoOpResult, nothing reaches the feed, and the video
        // stays UNPUBLISHED.
        assertEquals(listOf<Any>(NoOpResult), events)
        assertTrue(user.feed().isEmpty())
        assertEquals(PublishState.UNPUBLISHED, viewModel.getVideoAt(0).getOrThrow().publishStatus)
    }

    @Test
    fun deletingRemovesTheVideoFromTheLibraryAndLeaves() {
        val id = user.signIn().generate("A lighthouse")
        val viewModel = loaded(viewModel(id))

        // 0..0 holds just position 0, the only video; NavigateBackResult is the single event.
        val events = eventsOf(viewModel, 1) { viewModel.deleteVideos(0..0) }

        assertEquals(listOf<Any>(NavigateBackResult), events)
        assertTrue(user.library().isEmpty())
    }

    @Test
    fun deletingAPositionOutsideThePlaylistDeletesNothingAndStays() {
        val id = user.signIn().generate("A lighthouse")
        val viewModel = loaded(viewModel(id))

        viewModel.deleteVideos(3..3)
        // No event is awaited here, so the looper is idled 20 times with 20 ms sleeps, about 400
        // ms, before checking that nothing was sent.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

        assertTrue(viewModel.events.replayCache.isEmpty())
        assertEquals(listOf(id), user.library().map { it.id })
    }
}
