/*
 * Tests GenerateStatusPoller against a GraphQL backend started by BackendStandIn, with a freshly
 * signed-in user. Each test starts a text-to-video generation through GenerateRepository, records
 * its id as the session's video in progress, and then calls fetchStatus. Polling until the status
 * is SUCCEEDED clears the in-progress video. A poll that throws leaves it in place.
 */
package app.polling

import app.api.scalars.DateTimeScalar
import app.api.scalars.StandInUser
import app.crop.CropPreset
import app.preferences.UserSession
import app.repository.GenerateRepository
import backend.BackendStandIn
import caldaza.model.GenerateRequest
import caldaza.model.Duration
import caldaza.model.GenerationMode
import caldaza.model.OutputResolution
import caldaza.model.VideoStatus
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/**
 * The status polling behind the progress screen, against the backend stand-in: a started
 * generation is followed until it has a video, and then it is no longer the video in progress.
 */
class GenerateStatusPollerTest {
    /**
     * Started when the class is instantiated, and JUnit makes one instance per test, so each test
     * gets its own backend, which stop() shuts down.
     */
    private val backend = BackendStandIn().start()
    private lateinit var session: UserSession
    private lateinit var videos: GenerateRepository
    private lateinit var polling: GenerateStatusPoller

    @Before
    fun signIn() = runBlocking {
        // Set before signIn so that the sign-in and every later call reach this test's backend.
        System.setProperty(DateTimeScalar.BACKEND_URL_PROPERTY, backend.graphqlUrl)
        val user = StandInUser().signIn()
        session = user.session
        videos = GenerateRepository(user.remote)
        polling = GenerateStatusPoller(videos, session)
    }

    @After
    fun stop() = backend.stop()

    private suspend fun startTextToVideo(): String {
        val filter = GenerateRequest(
            mode = GenerationMode.TEXT_TO_VIDEO,
            prompt = "A lighthouse at dusk",
            cropPreset = CropPreset(9, 16, 720, 1280, 0, "9:16", "Portrait", "PORTRAIT", "PORTRAIT"),
            outputResolution = OutputResolution(480, 854, 0, "SD", "480p", "SD", "SD"),
            duration = Duration(5, "5s", "5 seconds", 5, "FIVE", "FIVE"),
        )
        val id = videos.generate(filter).getOrThrow().videoId!!
        // Marks the new id as in progress, which fetchStatus is then expected to clear or keep.
        session.updateInProgressVideo(id)
        return id
    }

    @Test
    fun pollsUntilTheVideoIsDoneAndThenForgetsTheVideoInProgress() = runBlocking {
        val id = startTextToVideo()

        // The first poll of a fresh video reports RUNNING and leaves the session as it was. The
        // second reports SUCCEEDED at 100.
        val running = polling.fetchStatus(id)
        assertEquals(VideoStatus.RUNNING, running.status)
        assertEquals(id, running.videoId)
        assertEquals(id, session.inProgressVideo)

        val done = polling.fetchStatus(id)
        assertEquals(VideoStatus.SUCCEEDED, done.status)
        assertEquals(100, done.progress)
        assertNull(session.inProgressVideo)
    }

    @Test
    fun aStatusThatCannotBeReadFailsThePollAndKeepsTheVideoInProgress() = runBlocking {
        val id = startTextToVideo()

        // Polling an id the backend does not know throws. runCatching captures the throw so the
        // session can still be checked afterwards.
        val failure = runCatching { polling.fetchStatus("video-unknown") }.exceptionOrNull()

        assertTrue(failure != null)
        assertEquals(id, session.inProgressVideo)
    }
}
