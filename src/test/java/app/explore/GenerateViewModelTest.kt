/*
 * Builds a GenerateViewModel on the app's repositories and use cases, with an Apollo client aimed
 * at the backend that BackendStandIn starts, and drives it under Robolectric. Setup signs in a
 * fresh user backed by a temporary preferences store and stores its token and membership in the
 * session. It then starts collecting promptEvents into a list before idling the looper, so later
 * events are kept. Tests that wait on the backend use awaitEvent, which advances the main looper
 * in half-second steps; the other tests read state right after a call.
 */
package app.explore

import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.lifecycle.viewModelScope
import app.api.scalars.ApiErrorCode
import app.api.scalars.DateTimeScalar
import app.api.scalars.RemoteRepository
import app.api.scalars.UserNameRepository
import app.media.LoadState
import app.preferences.PreferencesRepository
import app.preferences.UserSession
import app.repository.GenerateRepository
import app.repository.UserRepository
import app.repository.ExploreRepository
import app.repository.RemoteConfigSource
import app.startup.UpdateCreditBalanceUseCase
import app.startup.UpdateUserMembershipUseCase
import backend.BackendStandIn
import caldaza.model.GenerationMode
import caldaza.model.PublishState
import caldaza.model.VideoAspectRatio
import caldaza.model.VideoData
import caldaza.model.VideoStatus
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.io.File
import java.nio.file.Files
import java.time.Duration
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The generate view model's rules, with the app's repositories and the backend stand-in: the
 * options come from the generate config, Generate needs a valid prompt or photo, and a started,
 * refused or failed generation each give their own event.
 */
@RunWith(RobolectricTestRunner::class)
class GenerateViewModelTest {
    private val backend = BackendStandIn().start()
    private lateinit var session: UserSession
    private lateinit var viewModel: GenerateViewModel
    /**
     * The collector launched in build fills this list, and awaitEvent drains it in arrival order.
     */
    private val events = mutableListOf<DualToolUiEvent>()

    @Before
    fun build() {
        // Set before createApolloClient, because the client reads the backend's address when it is
        // made.
        System.setProperty(DateTimeScalar.BACKEND_URL_PROPERTY, backend.graphqlUrl)
        val dir = Files.createTempDirectory("prefs").toFile()
        session = UserSession(PreferencesRepository(PreferenceDataStoreFactory.create { File(dir, "user.preferences_pb") }))
        val client = DateTimeScalar.createApolloClient(session)
        val remote = RemoteRepository(client)
        val config = UserRepository(remote, UserNameRepository(client), session)
        runBlocking {
            session.loadUser()
            // Order matters: authenticate, keep the token, then read and store the profile, so the
            // view model starts from a membership of 20 credits.
            session.updateAuthToken(remote.authenticate(session.user.id, null).getOrThrow())
            session.updateMembership(remote.retrieveProfile().getOrThrow())
        }
        val videos = GenerateRepository(remote)
        val membership = UpdateUserMembershipUseCase(config, UpdateCreditBalanceUseCase(config))
        viewModel = GenerateViewModel(
            videos,
            ExploreRepository(remote),
            GenerateUseCase(videos, session, membership),
            session,
            RemoteConfigSource(FirebaseRemoteConfig.getInstance(), Json { ignoreUnknownKeys = true; isLenient = true }),
            RuntimeEnvironment.getApplication(),
        )
        // Collected in the view model's own scope, which runs on the main looper, so events arrive
        // only while the test idles that looper.
        viewModel.viewModelScope.launch { viewModel.promptEvents.collect { events += it } }
        idle()
    }

    @After
    fun stop() = backend.stop()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets the generation reach the backend and the credits refresh (1 s between its reads). */
    private fun awaitEvent(): DualToolUiEvent {
        // Allows 20 s in all. Each pass advances the paused main looper by 500 ms, so delayed work
        // such as the 1 s gap between credit reads can run. It then sleeps 20 ms so work on other
        // threads, such as the HTTP call, can finish.
        val end = System.currentTimeMillis() + 20_000
        while (events.isEmpty()) {
            check(System.currentTimeMillis() < end) { "No event" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(20)
        }
        // Removes the oldest event, so the next call waits for a new one.
        return events.removeAt(0)
    }

    @Test
    fun theGenerateConfigGivesTheOptionsAndTheirFirstChoices() {
        val state = viewModel.state.value
        assertEquals(GenerationMode.TEXT_TO_VIDEO, state.mode)
        // The lists keep the generate config's order, and the first entry of each list is the one
        // selected at the start.
        assertEquals(listOf("PORTRAIT", "SQUARE", "WIDESCREEN", "FULL_SCREEN", "TABLET", "ULTRAWIDE"), state.cropPresets.map { it.name })
        assertEquals("PORTRAIT", state.cropPreset!!.name)
        assertEquals(listOf("SD", "HD", "FULL_HD"), state.resolutions.map { it.name })
        assertEquals("SD", state.outputResolution!!.name)
        assertEquals("FIVE", state.duration!!.name)
        assertTrue(state.hasFeatureTextToVideo && state.hasFeatureImageToVideo)
        // Comes from the membership stored in the session during build.
        assertEquals(20, state.credits)
    }

    @Test
    fun anotherRatioKeepsTheChosenResolutionAndDurationWhenItOffersThem() {
        // Writes the state directly to choose HD and TEN, as a user would, before the ratio
        // changes.
        viewModel.state.value = viewModel.state.value.copy(
            outputResolution = viewModel.state.value.resolutions.first { it.name == "HD" },
            duration = viewModel.state.value.durations.first { it.name == "TEN" },
        )
        // SQUARE also offers HD and TEN, so both choices survive the switch.
        viewModel.selectRatio("SQUARE")
        val state = viewModel.state.value
        assertEquals("SQUARE", state.cropPreset!!.name)
        assertEquals("HD", state.outputResolution!!.name)
        assertEquals("TEN", state.duration!!.name)
    }

    @Test
    fun generateNeedsThreeCharactersOfPromptOrAPhotoInItsMode() {
        // Two characters are one short of the minimum of three, and three spaces fail as well.
        viewModel.setPrompt("ab")
        assertFalse(viewModel.state.value.canGenerate)
        viewModel.setPrompt("   ")
        assertFalse(viewModel.state.value.canGenerate)
        viewModel.setPrompt("abc")
        assertTrue(viewModel.state.value.canGenerate)

        // A prompt is not a photo: image-to-video waits for one.
        viewModel.refreshMode(GenerationMode.IMAGE_TO_VIDEO)
        assertFalse(viewModel.state.value.canGenerate)
        viewModel.refreshMode(GenerationMode.TEXT_TO_VIDEO)
        assertTrue(viewModel.state.value.canGenerate)
    }

    @Test
    fun aStartedGenerationGivesItsVideoAndSpendsTheCredits() {
        viewModel.setPrompt("A lighthouse at dusk")
        viewModel.generateVideo()

        val event = awaitEvent() as DualToolGenerateResult
        assertTrue(event.success)
        // The event's video id is the one the session now holds as the video in progress.
        assertEquals(session.inProgressVideo, event.videoId)
        // The default portrait, SD, five-second video costs 5 credits: 20 minus 5 leaves 15.
        assertEquals(15, viewModel.state.value.credits)
        assertEquals(LoadState.Success, viewModel.state.value.loadState)
        // The inputs are cleared for the next one.
        assertNull(viewModel.prompt)
        assertFalse(viewModel.state.value.canGenerate)
    }

    @Test
    fun aRefusedPromptGivesTheModerationErrorAndARejectedGenerationTheFailure() {
        viewModel.setPrompt("A naked statue")
        viewModel.generateVideo()
        val refused = awaitEvent() as DualToolErrorAction
        // The refusal spends nothing, as the first expensive generation below still finds all 20
        // credits.
        assertEquals(ApiErrorCode.MODERATION_VIOLATION, refused.error.code)

        // 15 credits of 20, twice: the backend rejects the second.
        val expensive = {
            viewModel.state.value = viewModel.state.value.copy(
                outputResolution = viewModel.state.value.resolutions.first { it.name == "FULL_HD" },
                duration = viewModel.state.value.durations.first { it.name == "TEN" },
            )
            viewModel.setPrompt("A lighthouse at dusk")
            viewModel.generateVideo()
        }
        expensive()
        assertTrue((awaitEvent() as DualToolGenerateResult).success)
        expensive()
        // Only 5 credits are left, so the backend rejects this request. It comes back as a failed
        // result with no video id, not as an error action.
        val rejected = awaitEvent() as DualToolGenerateResult
        assertFalse(rejected.success)
        assertNull(rejected.videoId)
    }

    @Test
    fun tryingAnExampleTakesTextModeAndTheExampleRatio() {
        // Starts in image mode, to show that trying an example switches back to text mode.
        viewModel.refreshMode(GenerationMode.IMAGE_TO_VIDEO)
        val example = VideoData(
            "explore-1", "", "A fox in the snow", "", null, VideoStatus.SUCCEEDED, VideoAspectRatio.WIDESCREEN,
            null, false, false, PublishState.NONE, false
        )
        viewModel.setPrompt(example.prompt)
        viewModel.emitSetting(example)
        // Idling runs any main-thread work left by emitSetting before the state is read.
        idle()

        val state = viewModel.state.value
        assertEquals(GenerationMode.TEXT_TO_VIDEO, state.mode)
        // The example's WIDESCREEN ratio becomes the crop preset, and the prompt set above makes
        // Generate available.
        assertEquals("WIDESCREEN", state.cropPreset!!.name)
        assertTrue(state.canGenerate)
    }
}
