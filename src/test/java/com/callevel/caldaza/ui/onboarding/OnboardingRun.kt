package com.callevel.caldaza.ui.onboarding

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.datastore.preferences.PreferencesProto
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.media3.common.Player
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.api.scalars.DateTimeScalar
import backend.BackendStandIn
import com.callevel.caldaza.R
import com.callevel.caldaza.ui.main.MainActivity
import java.io.Closeable
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * The app as a new user meets it: the backend stand-in on a free local port, MainActivity started
 * as the launcher starts it, and what its screens show.
 */
internal class OnboardingRun : Closeable {
    private val backend = BackendStandIn().start()
    lateinit var controller: ActivityController<MainActivity>
    val activity: MainActivity get() = controller.get()

    fun launch(): OnboardingRun {
        System.setProperty(DateTimeScalar.BACKEND_URL_PROPERTY, backend.graphqlUrl)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        return this
    }

    /** Closes the app and starts it again, in the same process. */
    fun relaunch() {
        controller.pause().stop().destroy()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    /** Lets the main looper run, and the backend and Adapty answer, until [done] holds. */
    fun until(what: String, done: () -> Boolean) {
        repeat(1000) {
            // The clock moves on too: start-up waits a second for the backend's purchase events.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (runCatching(done).getOrDefault(false)) return
            Thread.sleep(10)
        }
        fail("Timed out waiting for $what")
    }

    /** Moves the app's clock on (typing, delays, animations). */
    fun advance(duration: Duration) = shadowOf(Looper.getMainLooper()).idleFor(duration)

    fun click(view: View) {
        assertTrue("${view.resources.getResourceEntryName(view.id)} is not shown", view.isShown)
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    val navHost: NavHostFragment get() = findNavHost(activity.supportFragmentManager)!!
    val navController: NavController get() = navHost.navController
    val destination: Int? get() = navController.currentDestination?.id

    @Suppress("UNCHECKED_CAST")
    fun <F : Fragment> screen(): F = navHost.childFragmentManager.primaryNavigationFragment as F

    /** The tour's page at [index] (FragmentStateAdapter tags each page "f" + its position). */
    @Suppress("UNCHECKED_CAST")
    fun <F : Fragment> page(tour: OnboardingFragment, index: Int): F? =
        tour.childFragmentManager.findFragmentByTag("f$index") as F?

    /** From the start to the tour's last page, the onboarding paywall of the stand-in's template. */
    fun toPaywallPage(): OnboardingFragment {
        until("the tour") { destination == R.id.onboardingFragment && page<Fragment>(screen(), 0)?.view != null }
        val tour = screen<OnboardingFragment>()
        for (next in 1..2) {
            click(tour.binding!!.continueButton)
            until("page $next") { tour.binding!!.pager.currentItem == next && page<Fragment>(tour, next)?.isResumed == true }
        }
        return tour
    }

    /** The shown dialog's title, after which the dialog is dismissed. */
    fun dialogTitle(): String {
        until("a dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val title = dialog.findViewById<TextView>(R.id.alertTitle)!!.text.toString()
        dialog.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        return title
    }

    /** The boolean preference [key] as the app's preference stores hold it on disk. */
    fun storedBoolean(key: String): List<Boolean> = activity.filesDir.walk()
        .filter { it.name.endsWith(".preferences_pb") }
        .mapNotNull { file -> file.inputStream().use { PreferencesProto.PreferenceMap.parseFrom(it) }.preferencesMap[key] }
        .map { it.boolean }
        .toList()

    override fun close() {
        if (this::controller.isInitialized) controller.pause().stop().destroy()
        backend.stop()
    }

    private fun findNavHost(manager: FragmentManager): NavHostFragment? {
        for (fragment in manager.fragments) {
            if (fragment is NavHostFragment) return fragment
            findNavHost(fragment.childFragmentManager)?.let { return it }
        }
        return null
    }
}

/** The player holds the asset video [name] and plays it. */
internal fun assertPlays(player: Player?, name: String) {
    assertEquals("file:///android_asset/$name", player!!.currentMediaItem!!.localConfiguration!!.uri.toString())
    assertTrue("$name is not playing", player.isPlaying)
}
