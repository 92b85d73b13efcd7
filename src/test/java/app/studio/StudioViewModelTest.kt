/*
 * Tests StudioViewModel under Robolectric against the BackendStandIn backend, with a signed-in
 * user whose profile is stored as membership before the view model is built. The view model's
 * coroutines resume on the main looper, so idleUntil drives that looper instead of waiting on them
 * directly. The test first waits for the credit balance, then calls loadTools and waits for the
 * state to leave Initial. It then checks the categories, a tool's ratios and costs, and that the
 * loaded tools are found by id through the same LocalCategorySource.
 */
package app.studio

import android.os.Looper
import app.api.scalars.DateTimeScalar
import app.api.scalars.RemoteRepository
import app.api.scalars.StandInUser
import app.media.LoadState
import app.preferences.LocalCategorySource
import app.preferences.UserSession
import app.repository.CategoryRepository
import backend.BackendStandIn
import caldaza.model.ImageLayout
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The studio at the view model: its categories and tools from the backend stand-in, and the credits. */
@RunWith(RobolectricTestRunner::class)
class StudioViewModelTest {
    private val backend = BackendStandIn().start()
    private lateinit var session: UserSession
    private lateinit var remote: RemoteRepository

    @Before
    fun signIn() = runBlocking {
        System.setProperty(DateTimeScalar.BACKEND_URL_PROPERTY, backend.graphqlUrl)
        val user = StandInUser().signIn()
        session = user.session
        remote = user.remote
        // Stores the fetched profile as the session's membership before any view model is created.
        session.updateMembership(remote.retrieveProfile().getOrThrow())
    }

    @After
    fun stop() = backend.stop()

    /** Runs the main looper (where the view model's coroutines resume) until [done] or 10 s. */
    private fun idleUntil(done: () -> Boolean) {
        // A wall-clock deadline. If done() never holds, the loop simply ends, and the assertions
        // that follow report the failure.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            // Runs what is queued on the main looper, then sleeps so that work on other threads
            // can post its results.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun loadsTheCategoriesWithTheirToolsAndTheCredits() {
        val lookup = LocalCategorySource()
        val viewModel = StudioViewModel(session, CategoryRepository(remote, lookup))
        // The balance of 20 arrives without any call to loadTools.
        idleUntil { viewModel.uiState.value.creditBalance == 20 }
        assertEquals(20, viewModel.uiState.value.creditBalance)

        viewModel.loadTools()
        // Waiting only for the state to leave Initial lets the next assertion tell Success from a
        // failure.
        idleUntil { viewModel.uiState.value.state != LoadState.Initial }

        val state = viewModel.uiState.value
        assertEquals(LoadState.Success, state.state)
        val categories = state.data!!.categories
        assertEquals(listOf("Trending", "Fun effects", "Seasons"), categories.map { it.name })
        val hug = categories[0].tools.first { it.id == "tool-hug" }
        assertEquals(ImageLayout.DUAL_IMAGE, hug.type)
        assertEquals(listOf("PORTRAIT", "SQUARE"), hug.supportedOutputRatios.map { it.name })
        // The cost is read from the first supported ratio, PORTRAIT.
        assertEquals(8, hug.supportedOutputRatios.first().cost)
        // The loaded tools are what the tool screens then find by id.
        assertEquals("Balloon", (lookup.findTool("tool-balloon").getOrThrow()).name)
    }
}
