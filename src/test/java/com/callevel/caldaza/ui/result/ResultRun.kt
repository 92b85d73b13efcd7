package com.callevel.caldaza.ui.result

import android.content.ClipboardManager
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.api.scalars.DateTimeScalar
import app.api.scalars.StandInUser
import app.preferences.UserSession
import backend.BackendStandIn
import com.callevel.caldaza.CaldazaApp
import com.callevel.caldaza.R
import com.callevel.caldaza.ui.main.MainActivity
import java.io.Closeable
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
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
        // Frames come only as the clock moves on: the result screen redraws its slider every frame.
        ShadowChoreographer.setPaused(true)
        // FileProvider keeps each authority's roots statically, read in an earlier test's data folder.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        System.setProperty(DateTimeScalar.BACKEND_URL_PROPERTY, backend.graphqlUrl)
        session = (RuntimeEnvironment.getApplication() as CaldazaApp).component.userSessionProvider.get() as UserSession
        runBlocking {
            session.loadUser()
            session.updateOnboardingStatus(true)
        }
    }

    /** The app's own user, signed in to the backend (as a member, or after a sign-in, would be). */
    val me: StandInUser by lazy { StandInUser(session).signIn() }

    /** Another user of the backend, with a session of its own. */
    fun otherUser(): StandInUser = StandInUser().signIn()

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
            // The clock moves on too: start-up waits a second for the backend's purchase events.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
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
}
