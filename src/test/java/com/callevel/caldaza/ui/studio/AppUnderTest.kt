package com.callevel.caldaza.ui.studio

import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.api.scalars.DateTimeScalar
import app.api.scalars.RemoteRepository
import app.crop.CropPreset
import app.preferences.PreferencesRepository
import app.preferences.UserSession
import backend.BackendStandIn
import caldaza.model.GenerateRequest
import caldaza.model.Duration
import caldaza.model.GenerationMode
import caldaza.model.OutputResolution
import com.callevel.caldaza.ui.main.MainActivity
import java.io.Closeable
import java.io.File
import java.nio.file.Files
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The app against the backend stand-in, its user (id, token, onboarding done) in the app's
 * preferences before it starts; the test's own client, signed in as that user, sets up videos and
 * reads the backend. Needs the running app (MainActivity and the DI).
 */
internal class AppUnderTest : Closeable {
    val backend = BackendStandIn().start()
    val context = RuntimeEnvironment.getApplication()
    private val userId = "test-" + UUID.randomUUID()

    /** The test's own client for the app's user. */
    val remote: RemoteRepository

    lateinit var activity: MainActivity
        private set

    init {
        // Frames come only as the clock moves on: the result screen redraws its slider every frame.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        System.setProperty(DateTimeScalar.BACKEND_URL_PROPERTY, backend.graphqlUrl)
        val dir = Files.createTempDirectory("test-prefs").toFile()
        val session = UserSession(PreferencesRepository(PreferenceDataStoreFactory.create { File(dir, "test.preferences_pb") }))
        remote = RemoteRepository(DateTimeScalar.createApolloClient(session))
        runBlocking {
            session.loadUser()
            val token = remote.authenticate(userId, null).getOrThrow()
            session.updateAuthToken(token)
            // The app's DataStore, written and released before the app opens it.
            val job = SupervisorJob()
            val store = PreferenceDataStoreFactory.create(scope = CoroutineScope(Dispatchers.IO + job)) {
                context.preferencesDataStoreFile("com.callevel.caldaza.preferences")
            }
            store.edit {
                it[PreferencesRepository.userIdKey] = userId
                it[PreferencesRepository.authTokenKey] = token
                it[PreferencesRepository.onboardingKey] = true
            }
            job.cancelAndJoin()
        }
    }

    /** A text video of the user (5 credits: square, SD, five seconds); returns its id. */
    fun generateTextVideo(prompt: String, resolution: String = "SD", seconds: String = "FIVE"): String = runBlocking {
        remote.submitVideo(
            GenerateRequest(
                mode = GenerationMode.TEXT_TO_VIDEO,
                prompt = prompt,
                cropPreset = CropPreset(1, 1, 960, 960, 0, "1:1", "Square", "SQUARE", "SQUARE"),
                outputResolution = OutputResolution(540, 540, 0, resolution, resolution, resolution, resolution),
                duration = Duration(5, seconds, seconds, 0, seconds, seconds)
            )
        ).getOrThrow().videoId!!
    }

    /** Polls the video's status on the stand-in until it is done (two steps there). */
    fun finish(videoId: String) = runBlocking { repeat(2) { remote.retrieveStatus(videoId).getOrThrow() } }

    fun credits(): Int = runBlocking { remote.retrieveProfile().getOrThrow().credits }

    fun library() = runBlocking { remote.loadLibrary().getOrThrow() }

    /** Starts the app and waits until the start-up has left the splash screen. */
    fun launch(): MainActivity {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { currentDestinationClass().let { it != null && !it.endsWith("SplashFragment") } }
        return activity
    }

    val navController: NavController
        get() = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first().navController

    fun currentFragment(): Fragment? =
        activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().firstOrNull()
            ?.childFragmentManager?.primaryNavigationFragment

    fun currentDestinationClass(): String? =
        (runCatching { navController.currentDestination }.getOrNull() as? FragmentNavigator.Destination)?.className

    /** Opens a screen's graph (as its tab would) and returns its fragment once shown. */
    inline fun <reified F : Fragment> open(graphId: Int): F {
        navController.navigate(graphId)
        idleUntil { currentFragment() is F }
        return currentFragment() as F
    }

    /** Runs the main looper, where the app's coroutines and network answers resume, until [done]. */
    fun idleUntil(timeoutMs: Long = 15_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done() && System.currentTimeMillis() < end) {
            // The clock moves on too: start-up waits a second for the backend's purchase events.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return done()
    }

    /** A photo as the cropper hands it back: a JPEG in the app's cache. */
    fun photo(name: String, width: Int, height: Int): Uri {
        val file = File(context.cacheDir, name)
        file.outputStream().use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return Uri.fromFile(file)
    }

    override fun close() = backend.stop()
}

/** The texts of the shown text views under this view, in layout order. */
internal fun View.texts(): List<String> = when {
    visibility != View.VISIBLE -> emptyList()
    this is TextView -> listOf(text.toString())
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

/** Taps the text [text] as a user would: the first match inside a clickable view, on that view. */
internal fun View.tapText(text: String) {
    val target = findTexts(text).firstNotNullOfOrNull { match ->
        generateSequence<View>(match) { it.parent as? View }.firstOrNull { it.isClickable }
    } ?: error("No tappable \"$text\" on the screen: ${texts()}")
    target.performClick()
}

internal fun View.findTexts(text: String): List<TextView> = when {
    visibility != View.VISIBLE -> emptyList()
    this is TextView -> if (this.text.toString() == text) listOf(this) else emptyList()
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).findTexts(text) }
    else -> emptyList()
}

/** The item views a list shows, in adapter order. */
internal fun RecyclerView.items(): List<View> =
    (0 until (adapter?.itemCount ?: 0)).mapNotNull { findViewHolderForAdapterPosition(it)?.itemView }
