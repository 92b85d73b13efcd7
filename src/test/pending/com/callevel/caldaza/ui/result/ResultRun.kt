package com.callevel.caldaza.ui.result

import android.content.ClipboardManager
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.api.scalars.DateTimeScalar
import app.api.scalars.EditorHolder
import app.api.scalars.RemoteRepository
import app.api.scalars.StringQueryRunner
import app.api.scalars.VideoRepository
import app.crop.CropPreset
import app.preferences.PreferencesRepository
import app.preferences.UserSession
import backend.BackendStandIn
import caldaza.model.CategoryFilter
import caldaza.model.Duration
import caldaza.model.FeedVideo
import caldaza.model.GenerationMode
import caldaza.model.OutputResolution
import caldaza.model.VideoData
import com.callevel.caldaza.CaldazaApp
import com.callevel.caldaza.R
import com.callevel.caldaza.ui.main.MainActivity
import java.io.Closeable
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/**
 * The app with the backend stand-in behind it, for the result, username and feed flows: the app's
 * own user (onboarding done), other users who make and publish videos, and what the screens show.
 */
internal class ResultRun : Closeable {
    val backend = BackendStandIn().start()
    private lateinit var controller: ActivityController<MainActivity>
    val activity: MainActivity get() = controller.get()
    val session: UserSession

    init {
        System.setProperty(DateTimeScalar.BACKEND_URL_PROPERTY, backend.graphqlUrl)
        session = (RuntimeEnvironment.getApplication() as CaldazaApp).component.configProvider.get() as UserSession
        runBlocking {
            session.loadUser()
            session.updateOnboardingStatus(true)
        }
    }

    /** The app's own user, signed in to the backend (as a member, or after a sign-in, would be). */
    val me: Backend by lazy { runBlocking { Backend(session).also { it.signIn() } } }

    /** Another user of the backend, with a session of its own. */
    fun otherUser(): Backend = runBlocking {
        val other = UserSession(PreferencesRepository(PreferenceDataStoreFactory.create {
            File(Files.createTempDirectory("other").toFile(), "user.preferences_pb")
        }))
        other.loadUser()
        Backend(other).also { it.signIn() }
    }

    fun launch(): ResultRun {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        until("the home screen") { destination == R.id.oneTapFragment }
        return this
    }

    /** Opens the result screen as the history and explore screens do. */
    fun openResult(videoId: String, isExplore: Boolean = false): ResultFragment {
        navController.navigate(R.id.ChatFragment, bundleOf("videoId" to videoId, "isExplore" to isExplore))
        until("the result screen") {
            destination == R.id.resultFragment && screen<ResultFragment>().player.currentMediaItem != null
        }
        return screen()
    }

    /** Lets the main looper run, and the backend answer, until [done] holds. */
    fun until(what: String, done: () -> Boolean) {
        repeat(1500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (runCatching(done).getOrDefault(false)) return
            Thread.sleep(10)
        }
        fail("Timed out waiting for $what; the screen is ${destination?.let { activity.resources.getResourceEntryName(it) }}")
    }

    /** Moves the app's clock on (animations, the sheets' slide-in). */
    fun advance(duration: java.time.Duration) = shadowOf(Looper.getMainLooper()).idleFor(duration)

    fun click(view: View) {
        assertTrue("${view.resources.getResourceEntryName(view.id)} is not shown", view.isShown)
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    val navHost: NavHostFragment
        get() = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
    val navController: NavController get() = navHost.navController
    val destination: Int? get() = navController.currentDestination?.id

    @Suppress("UNCHECKED_CAST")
    fun <F : Fragment> screen(): F = navHost.childFragmentManager.primaryNavigationFragment as F

    /** The bottom sheet (a dialog destination) on top of the screen. */
    inline fun <reified F : Fragment> sheet(): F = navHost.childFragmentManager.fragments.filterIsInstance<F>().single()

    fun toastSaying(text: String) = until("the toast \"$text\"") { ShadowToast.getTextOfLatestToast() == text }

    val clipboardText: String?
        get() = activity.getSystemService(ClipboardManager::class.java)!!.primaryClip?.getItemAt(0)?.text?.toString()

    /** The next activity the app started (a chooser, the paywall). */
    fun startedActivity(what: String): Intent {
        var intent: Intent? = null
        until(what) { intent = shadowOf(activity).nextStartedActivity; intent != null }
        return intent!!
    }

    override fun close() {
        if (this::controller.isInitialized) controller.pause().stop().destroy()
        backend.stop()
    }

    /** One user's calls to the backend stand-in. */
    class Backend(val session: UserSession) {
        val client: EditorHolder = DateTimeScalar.createApolloClient(session)
        val remote = RemoteRepository(client)

        suspend fun signIn() = session.updateAuthToken(remote.authenticate(session.user.id, null).getOrThrow())

        /** A finished video of this user's (5 credits of the starting 20). */
        fun generate(prompt: String): String = runBlocking {
            val id = remote.submitVideo(
                CategoryFilter(
                    mode = GenerationMode.TEXT_TO_VIDEO,
                    prompt = prompt,
                    cropPreset = CropPreset(9, 16, 720, 1280, 0, "9:16", "Portrait", "PORTRAIT", "PORTRAIT"),
                    outputResolution = OutputResolution(480, 854, 0, "SD", "480p", "SD", "SD"),
                    duration = Duration(5, "5s", "Five seconds", 5, "FIVE", "FIVE"),
                ),
            ).getOrThrow().jobId!!
            repeat(2) { remote.retrieveStatus(id).getOrThrow() }
            id
        }

        fun setUserName(name: String) = runBlocking { StringQueryRunner(client).fetchItem(name).getOrThrow() }

        /** Publishes the video and returns its feed id. */
        fun publish(videoId: String): String = runBlocking { VideoRepository(client).fetchProfile(videoId).getOrThrow().id }

        fun library(): List<VideoData> = runBlocking { remote.loadLibrary().getOrThrow() }

        fun feed(): List<FeedVideo> = runBlocking { VideoRepository(client).fetchVideos(1, 100).getOrThrow().videos }

        fun explore(): List<VideoData> = runBlocking { remote.loadCatalog().getOrThrow() }
    }
}
