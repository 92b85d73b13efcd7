/*
 * Drives HistoryViewModel through a GenerateRepository and a UserRepository built on a freshly
 * signed-in StandInUser, so each test starts with an empty library and 20 credits. Videos are
 * created directly through RemoteRepository and moved on by polling retrieveStatus. The view model
 * sees them only through fetchHistory, and each test reads its state right after each call.
 */
package app.history

import app.api.scalars.DateTimeScalar
import app.api.scalars.RemoteRepository
import app.api.scalars.StandInUser
import app.api.scalars.UserNameRepository
import app.crop.CropPreset
import app.media.LoadState
import app.repository.GenerateRepository
import app.repository.UserRepository
import backend.BackendStandIn
import caldaza.model.GenerateRequest
import caldaza.model.Duration
import caldaza.model.GenerationMode
import caldaza.model.OutputResolution
import caldaza.model.VideoStatus
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The history at the view model: the user's library from the backend stand-in, its selection and deletion.
 * Robolectric, as a failed request reaches android.os.Build through OkHttp.
 */
@RunWith(RobolectricTestRunner::class)
class HistoryViewModelTest {
    private val backend = BackendStandIn().start()
    private lateinit var remote: RemoteRepository
    private lateinit var viewModel: HistoryViewModel

    @Before
    fun signIn() = runBlocking {
        System.setProperty(DateTimeScalar.BACKEND_URL_PROPERTY, backend.graphqlUrl)
        // The URL property is set first, because StandInUser builds its client from it.
        val user = StandInUser().signIn()
        remote = user.remote
        viewModel = HistoryViewModel(GenerateRepository(remote), UserRepository(remote, UserNameRepository(user.client), user.session))
    }

    @After
    fun stop() = backend.stop()

    /** A 5-credit text video; the stand-in starts every user with 20 credits. */
    private suspend fun generate(prompt: String): String = remote.submitVideo(
        GenerateRequest(
            mode = GenerationMode.TEXT_TO_VIDEO,
            prompt = prompt,
            cropPreset = CropPreset(1, 1, 960, 960, 0, "1:1", "Square", "SQUARE", "SQUARE"),
            outputResolution = OutputResolution(540, 540, 0, "SD", "540p", "SD", "SD"),
            duration = Duration(5, "5s", "Five seconds", 5, "FIVE", "FIVE")
        )
    ).getOrThrow().videoId!!

    @Test
    fun listsAFinishedAndAProcessingVideoNewestFirst() = runBlocking {
        val finished = generate("A lighthouse at dusk")
        repeat(2) { remote.retrieveStatus(finished).getOrThrow() } // SUBMITTED -> RUNNING -> SUCCEEDED
        val processing = generate("A fox in the snow")

        viewModel.fetchHistory()

        val state = viewModel.state.value
        assertEquals(LoadState.Success, state.state)
        // Newest first: the video still in SUBMITTED was made last.
        assertEquals(listOf(processing, finished), state.items.map { it.video.id })
        val (newest, oldest) = state.items.map { it.video }
        assertEquals(VideoStatus.SUBMITTED, newest.status)
        // An unfinished video has an empty thumbnail. A finished one points at the backend's host,
        // which is the GraphQL URL without its /graphql path.
        assertEquals("", newest.thumbnail)
        assertEquals(VideoStatus.SUCCEEDED, oldest.status)
        assertTrue(oldest.thumbnail.startsWith(backend.graphqlUrl.removeSuffix("/graphql")))
        assertFalse(state.selectionMode)
    }

    @Test
    fun deletingTheSelectionRemovesItFromTheLibrary() = runBlocking {
        val kept = generate("First")
        // Three 5-credit videos fit within the starting 20 credits.
        val second = generate("Second")
        val third = generate("Third")
        viewModel.fetchHistory()

        viewModel.setSelected(second, true)
        viewModel.setSelected(third, true)
        assertTrue(viewModel.state.value.selectionMode)
        assertEquals(2, viewModel.state.value.selectedCount)

        // Passes the two selected items, the second and third videos.
        viewModel.deleteItems(viewModel.state.value.items.filter { it.selected })

        assertEquals(listOf(kept), viewModel.state.value.items.map { it.video.id })
        assertFalse(viewModel.state.value.selectionMode)
        // The backend's library matches, so the deletion reached the server and not only the local
        // list.
        assertEquals(listOf(kept), remote.loadLibrary().getOrThrow().map { it.id })
    }

    @Test
    fun deselectingLeavesSelectionModeAndAReloadKeepsTheSelection() = runBlocking {
        val first = generate("First")
        val second = generate("Second")
        viewModel.fetchHistory()
        viewModel.setSelected(first, true)
        viewModel.setSelected(second, true)
        // Deselecting one of two items keeps selection mode on, with one item still selected.
        viewModel.setSelected(second, false)
        assertEquals(1, viewModel.state.value.selectedCount)

        // A reload keeps the selection for ids that are still in the library.
        viewModel.fetchHistory()
        assertEquals(listOf(first), viewModel.state.value.items.filter { it.selected }.map { it.video.id })

        viewModel.setSelected(first, false)
        // Deselecting the last selected item turns selection mode off.
        assertFalse(viewModel.state.value.selectionMode)
    }

    @Test
    fun anEmptyLibraryIsEmptyAndAFailedLoadKeepsTheListAndReportsTheError() = runBlocking {
        viewModel.fetchHistory()
        // A library with no videos gives Empty, not Success.
        assertEquals(LoadState.Empty, viewModel.state.value.state)
        generate("First")
        viewModel.fetchHistory()
        // Stopping the backend makes the next fetch fail.
        backend.stop()

        viewModel.fetchHistory()

        assertEquals(LoadState.Error, viewModel.state.value.state)
        assertNotNull(viewModel.state.value.error)
        // The one video loaded before the failure stays in the list.
        assertEquals(1, viewModel.state.value.items.size)
    }
}
