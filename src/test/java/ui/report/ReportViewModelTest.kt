/*
 * Checks ReportViewModel's report submission against a BackendStandIn. report builds a fresh view
 * model for a given video id through SavedStateHandle, collects its first event, submits, and
 * drives the main looper until that event arrives; flagged reads the video's flag straight from
 * the user's library.
 */
package ui.report

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.api.scalars.DateTimeScalar
import app.api.scalars.StandInUser
import app.api.scalars.UserNameRepository
import app.repository.GenerateRepository
import app.repository.UserRepository
import backend.BackendStandIn
import caldaza.model.VideoData
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The report at the view model: reporting a video flags it on the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ReportViewModelTest {
    /**
     * Property initializers run top to bottom, so the backend is up and the URL property set
     * before the user below signs in and generates a video.
     */
    private val backend = BackendStandIn().start().also {
        System.setProperty(DateTimeScalar.BACKEND_URL_PROPERTY, it.graphqlUrl)
    }
    private val user = StandInUser().signIn()
    private val library = GenerateRepository(user.remote)
    private val videoId = user.generate("A lighthouse at dusk")

    @After
    fun stop() = backend.stop()

    /** Submits the report and returns what the sheet would be told. */
    private fun report(videoId: String): ReportEvent {
        val viewModel = ReportViewModel(
            UserRepository(user.remote, UserNameRepository(user.client), user.session),
            library,
            SavedStateHandle(mapOf("videoId" to videoId)),
        )
        var event: ReportEvent? = null
        // viewModelScope uses Dispatchers.Main.immediate and the test runs on the main thread, so
        // this collector subscribes here, before submitReport is called.
        viewModel.viewModelScope.launch { event = viewModel.events.first() }
        viewModel.submitReport()
        val end = System.currentTimeMillis() + 10_000
        while (event == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Fails with this message if no event came within 10 s.
        return checkNotNull(event) { "The report sent nothing" }
    }

    /**
     * single fails the test unless exactly one library entry has the id.
     */
    private fun flagged() = user.library().single { it.id == videoId }.isFlagged

    @Test
    fun reportingFlagsTheVideoAndSaysSo() {
        assertFalse(flagged())

        assertEquals(ReportSent, report(videoId))

        assertTrue(flagged())
        // The cached library was refreshed after the flag, so it shows the flag too.
        val cached = runBlocking { library.getCachedOrFetch().getOrThrow() }
        assertTrue(cached.filterIsInstance<VideoData>().single { it.id == videoId }.isFlagged)
    }

    @Test
    fun reportingAnUnknownVideoFailsAndFlagsNothing() {
        // An id the library does not hold: the event must be ReportFailed and the real video stays
        // unflagged.
        val event = report("video-404")

        assertTrue(event is ReportFailed)
        assertFalse(flagged())
    }
}
