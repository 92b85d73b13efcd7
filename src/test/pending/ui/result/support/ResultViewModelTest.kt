package ui.result.support

import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.lifecycle.SavedStateHandle
import app.api.scalars.DateTimeScalar
import app.api.scalars.EditorHolder
import app.api.scalars.RemoteRepository
import app.api.scalars.StringQueryRunner
import app.api.scalars.VideoRepository
import app.crop.CropPreset
import app.media.LoadState
import app.preferences.PreferencesRepository
import app.preferences.UserSession
import app.repository.CachedCategoryRepository
import app.repository.ConfigRepository
import app.repository.ImageRepository
import app.repository.PromptRepository
import backend.BackendStandIn
import caldaza.model.CategoryFilter
import caldaza.model.Duration
import caldaza.model.GenerationMode
import caldaza.model.OutputResolution
import caldaza.model.PublishState
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The result screen's view model against the backend stand-in: its playlist, publishing (J9) and
 * deleting (J8).
 */
@RunWith(RobolectricTestRunner::class)
class ResultViewModelTest {
    private val backend = BackendStandIn().start()
    private lateinit var session: UserSession
    private lateinit var client: EditorHolder
    private lateinit var remote: RemoteRepository

    @Before
    fun signIn() = runBlocking {
        System.setProperty(DateTimeScalar.BACKEND_URL_PROPERTY, backend.graphqlUrl)
        val dir = Files.createTempDirectory("prefs").toFile()
        session = UserSession(PreferencesRepository(PreferenceDataStoreFactory.create { File(dir, "user.preferences_pb") }))
        session.loadUser()
        client = DateTimeScalar.createApolloClient(session)
        remote = RemoteRepository(client)
    }

    @After
    fun stop() = backend.stop()

    private suspend fun signInToTheBackend() =
        session.updateAuthToken(remote.authenticate(session.user.id, null).getOrThrow())

    /** A finished video in the user's library; an unfinished one when polled fewer than two times. */
    private suspend fun generate(prompt: String, polls: Int = 2): String {
        val id = remote.submitVideo(
            CategoryFilter(
                mode = GenerationMode.TEXT_TO_VIDEO,
                prompt = prompt,
                cropPreset = CropPreset(9, 16, 720, 1280, 0, "9:16", "Portrait", "PORTRAIT", "PORTRAIT"),
                outputResolution = OutputResolution(480, 854, 0, "SD", "480p", "SD", "SD"),
                duration = Duration(5, "5s", "Five seconds", 5, "FIVE", "FIVE"),
            ),
        ).getOrThrow().jobId!!
        repeat(polls) { remote.retrieveStatus(id).getOrThrow() }
        return id
    }

    private fun viewModel(videoId: String, isExplore: Boolean = false) = ResultViewModel(
        CachedCategoryRepository(remote),
        PromptRepository(remote),
        ConfigRepository(remote, StringQueryRunner(client), session),
        session,
        ImageRepository(VideoRepository(client)),
        SavedStateHandle(mapOf("videoId" to videoId, "isExplore" to isExplore)),
    )

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "Timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Runs the action and returns the events it sent. */
    private fun eventsOf(viewModel: ResultViewModel, count: Int, action: () -> Unit): List<Any> {
        val before = viewModel.events.replayCache.size
        action()
        waitUntil { viewModel.events.replayCache.size >= before + count }
        return viewModel.events.replayCache.drop(before)
    }

    @Test
    fun thePlaylistHoldsTheFinishedVideosAndStartsAtTheOpenedOne() {
        val (first, unfinished, second) = runBlocking {
            signInToTheBackend()
            Triple(generate("A lighthouse"), generate("A harbour", polls = 1), generate("A meadow"))
        }
        val viewModel = viewModel(first)

        viewModel.refresh()
        waitUntil { viewModel.uiState.value.state == LoadState.Success }

        val playlist = viewModel.uiState.value.playlist
        // Newest first; the one still running is left out.
        assertEquals(listOf(second, first), playlist.videos.map { it.id })
        assertTrue(unfinished !in playlist.videos.map { it.id })
        assertEquals(1, playlist.startIndex)
        assertEquals(playlist.videos.map { it.url }, playlist.mediaItems.map { it.localConfiguration!!.uri.toString() })
        assertTrue(viewModel.uiState.value.isDeleteVisible)
    }

    @Test
    fun publishingSendsTheVideoToTheFeedAndMarksItWaiting() {
        val id = runBlocking { signInToTheBackend(); generate("A lighthouse") }
        val viewModel = viewModel(id)
        viewModel.refresh()
        waitUntil { viewModel.uiState.value.state == LoadState.Success }

        val events = eventsOf(viewModel, 1) { viewModel.loadVideo() }

        assertTrue(events.single() is LoadSuccess)
        val feed = runBlocking { ImageRepository(VideoRepository(client)).fetchImages().getOrThrow() }
        assertEquals(id, feed.single().video.id)
        assertEquals((events.single() as LoadSuccess).response.feedId, feed.single().id)
        assertEquals(PublishState.WAITING_APPROVAL, viewModel.getVideoAt(0).getOrThrow().publishStatus)
    }

    @Test
    fun publishingWithoutATokenDoesNothing() {
        val id = runBlocking { signInToTheBackend(); generate("A lighthouse") }
        // The same library, seen by a session that never signed in.
        val guest = UserSession(PreferencesRepository(PreferenceDataStoreFactory.create {
            File(Files.createTempDirectory("guest").toFile(), "user.preferences_pb")
        })).apply { runBlocking { loadUser() } }
        val viewModel = ResultViewModel(
            CachedCategoryRepository(remote), PromptRepository(remote),
            ConfigRepository(remote, StringQueryRunner(client), guest), guest,
            ImageRepository(VideoRepository(client)),
            SavedStateHandle(mapOf("videoId" to id, "isExplore" to false)),
        )
        viewModel.refresh()
        waitUntil { viewModel.uiState.value.state == LoadState.Success }

        val events = eventsOf(viewModel, 1) { viewModel.loadVideo() }

        assertEquals(listOf<Any>(NoOpResult), events)
        assertTrue(runBlocking { ImageRepository(VideoRepository(client)).fetchImages().getOrThrow() }.isEmpty())
        assertEquals(PublishState.UNPUBLISHED, viewModel.getVideoAt(0).getOrThrow().publishStatus)
    }

    @Test
    fun deletingRemovesTheVideoFromTheLibraryAndLeaves() {
        val id = runBlocking { signInToTheBackend(); generate("A lighthouse") }
        val viewModel = viewModel(id)
        viewModel.refresh()
        waitUntil { viewModel.uiState.value.state == LoadState.Success }

        val events = eventsOf(viewModel, 1) { viewModel.deleteVideos(0..0) }

        assertEquals(listOf<Any>(NavigateBackResult), events)
        assertTrue(runBlocking { remote.loadLibrary().getOrThrow() }.isEmpty())
    }

    @Test
    fun deletingAPositionOutsideThePlaylistDeletesNothingAndStays() {
        val id = runBlocking { signInToTheBackend(); generate("A lighthouse") }
        val viewModel = viewModel(id)
        viewModel.refresh()
        waitUntil { viewModel.uiState.value.state == LoadState.Success }

        viewModel.deleteVideos(3..3)
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

        assertTrue(viewModel.events.replayCache.isEmpty())
        assertEquals(listOf(id), runBlocking { remote.loadLibrary().getOrThrow() }.map { it.id })
    }
}
