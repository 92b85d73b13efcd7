/*
 * Exercises RemoteRepository, VideoRepository and UserNameRepository against the backend that
 * BackendStandIn starts on a local port. Before each test a fresh anonymous user signs in through
 * StandInUser, after DateTimeScalar.BACKEND_URL_PROPERTY points at that backend, and the backend
 * is stopped after each test. The tests cover the starting credits, credits spent per request, a
 * status that moves one step per poll, feed paging and refusal of a username already taken.
 */
package app.api.scalars

import app.crop.CropPreset
import app.preferences.UserSession
import backend.BackendStandIn
import caldaza.model.GenerateRequest
import caldaza.model.Duration
import caldaza.model.GenerationMode
import caldaza.model.OutputResolution
import caldaza.model.VideoStatus
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

class RemoteRepositoryTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own backend, and no state
     * carries over from one test to the next.
     */
    private val backend = BackendStandIn().start()
    private lateinit var session: UserSession
    private lateinit var client: ApiClient
    private lateinit var repository: RemoteRepository

    @Before
    fun signIn() = runBlocking {
        // Set before StandInUser is built, because its client reads the backend's address when it
        // is made.
        System.setProperty(DateTimeScalar.BACKEND_URL_PROPERTY, backend.graphqlUrl)
        val user = StandInUser().signIn()
        session = user.session
        client = user.client
        repository = user.remote
    }

    @After
    fun stop() = backend.stop()

    private fun textToVideo(ratio: String, resolution: String, seconds: String) = GenerateRequest(
        mode = GenerationMode.TEXT_TO_VIDEO,
        prompt = "A lighthouse at dusk",
        cropPreset = CropPreset(9, 16, 720, 1280, 0, "9:16", "Portrait", ratio, ratio),
        outputResolution = OutputResolution(720, 1280, 2, "HD", "720p", resolution, resolution),
        duration = Duration(5, "5s", "Five seconds", 5, seconds, seconds)
    )

    @Test
    fun anonymousLoginGivesTheStartingCredits() = runBlocking {
        val membership = repository.retrieveProfile().getOrThrow()
        assertEquals(20, membership.credits)
        assertEquals(false, membership.isActive)
    }

    @Test
    fun textToVideoSpendsCreditsAndSucceedsWithAVideo() = runBlocking {
        val started = repository.submitVideo(textToVideo("PORTRAIT", "HD", "FIVE")).getOrThrow()
        assertEquals(VideoStatus.SUBMITTED, started.status)
        // A portrait, HD, five-second text video costs 7 credits, so 20 becomes 13.
        assertEquals(20 - 7, repository.retrieveProfile().getOrThrow().credits)

        val id = started.videoId!!
        // Each retrieveStatus call moves the video one step: SUBMITTED, then RUNNING, then
        // SUCCEEDED.
        assertEquals(VideoStatus.RUNNING, repository.retrieveStatus(id).getOrThrow().status)
        assertEquals(VideoStatus.SUCCEEDED, repository.retrieveStatus(id).getOrThrow().status)
        val video = repository.loadLibrary().getOrThrow().single()
        assertEquals(id, video.id)
        assertEquals(VideoStatus.SUCCEEDED, video.status)
        assertTrue(video.url.startsWith("http://127.0.0.1:"))
    }

    @Test
    fun tooFewCreditsFailsAndSpendsNothing() = runBlocking {
        repository.submitVideo(textToVideo("PORTRAIT", "HD", "FIVE")).getOrThrow()
        // The ultrawide, full HD, ten-second request costs more than the 13 credits left, so it
        // fails and the balance stays at 13.
        val failure = repository.submitVideo(textToVideo("ULTRAWIDE", "FULL_HD", "TEN")).exceptionOrNull()

        assertTrue(failure is ApiException)
        assertEquals(ApiErrorCode.UNKNOWN, (failure as ApiException).code)
        assertEquals(13, repository.retrieveProfile().getOrThrow().credits)
    }

    @Test
    fun theFeedsSecondPageSkipsTheFirst() = runBlocking {
        val user = StandInUser(session)
        val older = user.publish(user.generate("A lighthouse at dusk"))
        val newer = user.publish(user.generate("A harbour at dawn"))
        val feed = VideoRepository(client)
        // With a page size of 1, page 1 holds the newest published video and page 2 holds the one
        // before it.
        assertEquals(listOf(newer), feed.fetchVideos(1, 1).getOrThrow().videos.map { it.id })
        assertEquals(listOf(older), feed.fetchVideos(2, 1).getOrThrow().videos.map { it.id })
    }

    @Test
    fun aTakenUsernameIsRefused() = runBlocking {
        val runner = UserNameRepository(client)
        assertTrue(runner.updateUserName("lighthouse_keeper").isSuccess)

        // Signing in again replaces client with a new anonymous user's client, so a second user
        // now asks for the same name.
        signIn()
        val failure = UserNameRepository(client).updateUserName("lighthouse_keeper").exceptionOrNull()
        assertEquals(ApiErrorCode.USERNAME_EXIST, (failure as ApiException).code)
    }
}
