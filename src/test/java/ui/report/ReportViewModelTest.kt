package ui.report

import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.api.scalars.DateTimeScalar
import app.api.scalars.EditorHolder
import app.api.scalars.RemoteRepository
import app.api.scalars.StringQueryRunner
import app.crop.CropPreset
import app.preferences.PreferencesRepository
import app.preferences.UserSession
import app.repository.CachedCategoryRepository
import app.repository.ConfigRepository
import backend.BackendStandIn
import caldaza.model.CategoryFilter
import caldaza.model.Duration
import caldaza.model.GenerationMode
import caldaza.model.OutputResolution
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * J10 at the view model: reporting a video flags it on the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ReportViewModelTest {
    private val backend = BackendStandIn().start()
    private lateinit var remote: RemoteRepository
    private lateinit var config: ConfigRepository
    private lateinit var library: CachedCategoryRepository
    private lateinit var videoId: String

    @Before
    fun signInWithAVideo() = runBlocking {
        System.setProperty(DateTimeScalar.BACKEND_URL_PROPERTY, backend.graphqlUrl)
        val dir = Files.createTempDirectory("prefs").toFile()
        val session = UserSession(PreferencesRepository(PreferenceDataStoreFactory.create { File(dir, "user.preferences_pb") }))
        session.loadUser()
        val client: EditorHolder = DateTimeScalar.createApolloClient(session)
        remote = RemoteRepository(client)
        session.updateAuthToken(remote.authenticate(session.user.id, null).getOrThrow())
        config = ConfigRepository(remote, StringQueryRunner(client), session)
        library = CachedCategoryRepository(remote)
        videoId = remote.submitVideo(
            CategoryFilter(
                mode = GenerationMode.TEXT_TO_VIDEO,
                prompt = "A lighthouse at dusk",
                cropPreset = CropPreset(9, 16, 720, 1280, 0, "9:16", "Portrait", "PORTRAIT", "PORTRAIT"),
                outputResolution = OutputResolution(720, 1280, 2, "HD", "720p", "HD", "HD"),
                duration = Duration(5, "5s", "Five seconds", 5, "FIVE", "FIVE"),
            ),
        ).getOrThrow().jobId!!
        repeat(2) { remote.retrieveStatus(videoId).getOrThrow() }
    }

    @After
    fun stop() = backend.stop()

    /** Submits the report and returns what the sheet would be told. */
    private fun report(videoId: String): ReportEvent {
        val viewModel = ReportViewModel(config, library, SavedStateHandle(mapOf("videoId" to videoId)))
        var event: ReportEvent? = null
        viewModel.viewModelScope.launch { event = viewModel.events.first() }
        viewModel.submitReport()
        val end = System.currentTimeMillis() + 10_000
        while (event == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return checkNotNull(event) { "The report sent nothing" }
    }

    private fun flagged() = runBlocking { remote.loadLibrary().getOrThrow().single { it.id == videoId }.isFlagged }

    @Test
    fun reportingFlagsTheVideoAndSaysSo() {
        assertFalse(flagged())

        assertEquals(ReportSent, report(videoId))

        assertTrue(flagged())
        // The cached library was refreshed after the flag, so it shows the flag too.
        val cached = runBlocking { library.getCachedOrFetch().getOrThrow() }
        assertTrue(cached.filterIsInstance<caldaza.model.VideoData>().single { it.id == videoId }.isFlagged)
    }

    @Test
    fun reportingAnUnknownVideoFailsAndFlagsNothing() {
        val event = report("video-404")

        assertTrue(event is ReportFailed)
        assertFalse(flagged())
    }
}
