/*
 * Starts MainActivity under Robolectric as the launcher would, against the BackendStandIn backend,
 * and checks where the splash screen leads. start() sets the backend URL, builds and sets up the
 * activity, then drives the main looper until the navigation leaves the splash destination. A new
 * user lands on onboarding with the help and offer shortcuts published. A user whose onboarding
 * flag was first written to the preferences DataStore lands on the home tab with the bottom bar
 * shown. The shortcut test starts the activity with a SHORTCUT_PAGE extra and checks the help
 * destination, and the paywall activity launched with placement "shortcut".
 */
package com.callevel.caldaza

import android.content.Intent
import android.content.pm.ShortcutManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.navigation.fragment.NavHostFragment
import app.api.scalars.DateTimeScalar
import app.paywall3.PaywallActivityArgs
import app.preferences.PreferencesRepository
import backend.BackendStandIn
import com.callevel.caldaza.ui.main.MainActivity
import com.callevel.caldaza.ui.paywall.PaywallActivity
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The app started as the launcher starts it, against the backend stand-in: the splash runs the
 * start-up sequence, pushes the launcher shortcuts and opens onboarding for a new user, home for one
 * who has done it. `mvn -q -B test -Dtest=AppStartTest` is the start command; it prints each first
 * screen's texts.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val backend = BackendStandIn().start()
    /**
     * Robolectric's application, used for system services, intents and the preferences file.
     */
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = backend.stop()

    @Test
    fun aNewUserGetsTheShortcutsAndOnboarding() {
        val activity = start()
        assertEquals(R.id.onboardingFragment, destination(activity))
        val shortcuts = app.getSystemService(ShortcutManager::class.java)!!.dynamicShortcuts.map { it.id }
        // The published ids are the failure message, so a missing shortcut shows what was
        // published instead.
        assertTrue(shortcuts.toString(), shortcuts.containsAll(listOf("shortcut_help", "shortcut_offer")))
        // backend.toString() is the failure message if the first screen shows no text.
        assertTrue(backend.toString(), texts(activity).isNotEmpty())
    }

    @Test
    fun aUserWhoDidOnboardingStartsOnTheHomeTab() {
        onboardingDone()
        val activity = start()
        assertEquals(R.id.oneTapFragment, destination(activity))
        // On the home tab the bottom navigation bar is shown.
        assertEquals(View.VISIBLE, activity.binding.bottomNavigationBar.visibility)
    }

    /** The help shortcut opens the help screen from home, the offer shortcut the shortcut paywall. */
    @Test
    fun theLauncherShortcutsOpenHelpAndTheOfferPaywall() {
        onboardingDone()
        val help = start(Intent(app, MainActivity::class.java).putExtra(MainActivity.SHORTCUT_PAGE, "shortcut_help"))
        waitFor("the help screen") { destination(help) == R.id.shortcutHelpFragment }

        val offer = start(Intent(app, MainActivity::class.java).putExtra(MainActivity.SHORTCUT_PAGE, "shortcut_offer"))
        var paywall: Intent? = null
        // Each nextStartedActivity call consumes one started intent, so the first non-null one is
        // kept in paywall.
        waitFor("the paywall") { paywall = shadowOf(offer).nextStartedActivity; paywall != null }
        assertEquals(PaywallActivity::class.java.name, paywall!!.component!!.className)
        // The args travel as a parcelable under ARGS_EXTRA and are read with the deprecated
        // untyped getter, hence the suppression.
        @Suppress("DEPRECATION")
        assertEquals("shortcut", paywall!!.getParcelableExtra<PaywallActivityArgs>("ARGS_EXTRA")!!.placementId)
    }

    /**
     * Writes the onboarding flag straight into a DataStore on the file named here, before start()
     * builds any activity.
     */
    private fun onboardingDone() = runBlocking {
        // The store's scope gets its own job, which is cancelled and joined after the edit, so
        // this store's scope is no longer active when the app opens the file.
        val job = SupervisorJob()
        PreferenceDataStoreFactory.create(scope = CoroutineScope(Dispatchers.IO + job)) {
            app.preferencesDataStoreFile("com.callevel.caldaza.preferences")
        }.edit { it[PreferencesRepository.onboardingKey] = true }
        job.cancelAndJoin()
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        // At most 500 rounds, each of 20 ms of looper time plus a 10 ms sleep. After that the wait
        // fails with an AssertionError naming what was awaited.
        repeat(500) {
            if (done()) return
            // idleFor moves the looper clock on, so delayed posts, such as the start-up's
            // one-second waits, also run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
        throw AssertionError("Timed out waiting for $what")
    }

    private fun start(intent: Intent = Intent(app, MainActivity::class.java)): MainActivity {
        // Set before the activity is built, so the start-up it runs reaches this test's backend.
        System.setProperty(DateTimeScalar.BACKEND_URL_PROPERTY, backend.graphqlUrl)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // The start-up waits on the backend and, a second at a time, for its purchase events.
        waitFor("the splash screen to move on") { destination(activity) != R.id.splashFragment }
        println("First screen: " + texts(activity))
        return activity
    }

    /**
     * Returns null while the nav controller has no current destination.
     */
    private fun destination(activity: MainActivity): Int? =
        (activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController.currentDestination?.id

    private fun texts(activity: MainActivity): List<String> {
        // Collects the non-blank text of visible TextViews depth first. A view that is not visible
        // hides its whole subtree.
        fun walk(view: View): List<String> = when {
            view.visibility != View.VISIBLE -> emptyList()
            view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
            view is ViewGroup -> (0 until view.childCount).flatMap { walk(view.getChildAt(it)) }
            else -> emptyList()
        }
        return walk(activity.window.decorView)
    }
}
