package com.callevel.caldaza.ui.settings.managesub

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.api.scalars.DateTimeScalar
import app.media.BaseBindingFragment
import app.paywall3.BannerLocation
import app.paywall3.PaywallActivityArgs
import app.paywall3.ResultCancelled
import app.paywall3.ResultDone
import app.paywall3.ActivityResult
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import backend.BackendStandIn
import com.adapty.Adapty
import com.adapty.models.AdaptyConfig
import com.adapty.models.AdaptyProfile
import com.callevel.caldaza.R
import com.callevel.caldaza.ui.main.MainActivity
import com.callevel.caldaza.ui.paywall.PaywallActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import com.google.android.material.checkbox.MaterialCheckBox

/**
 * In the running app (MainActivity and the main graph): manage
 * subscription, the cancel survey and its offer, and the special offer that follows a paywall
 * closed without a purchase.
 */
@RunWith(RobolectricTestRunner::class)
class ManageSubscriptionFlowTest {
    private val backend = BackendStandIn().start()
    /**
     * The provider in place before this test; tearDown puts it back so later tests keep their own
     * profile.
     */
    private val unpaid = Adapty.profileProvider
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        System.setProperty(DateTimeScalar.BACKEND_URL_PROPERTY, backend.graphqlUrl)
        Adapty.activate(RuntimeEnvironment.getApplication(), AdaptyConfig.Builder("test").build())
        // Test-only: a Play subscriber whose subscription runs.
        Adapty.profileProvider = {
            AdaptyProfile(
                mapOf("premium" to AdaptyProfile.AccessLevel(true, "2030-01-15T10:00:00.000000+0000", null, null, null, "play_store")),
                mapOf("caldaza.pro.yearly" to AdaptyProfile.Subscription("caldaza.pro.yearly", true)),
            )
        }
        // The controller is kept so a test can recreate the activity later.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        // The start-up sequence talks to the backend stand-in on other threads.
        idleUntil { navHost().navController.currentDestination.let { it != null && it.id != R.id.splashFragment } }
    }

    @After
    fun tearDown() {
        Adapty.profileProvider = unpaid
        backend.stop()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun idleUntil(done: () -> Boolean) {
        // Twenty seconds of wall time. The looper clock moves 100 ms before each check, and a miss
        // throws IllegalStateException from check().
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    /**
     * first() takes the activity's first nav host, which holds the app's graph.
     */
    private fun navHost() = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun texts() = views(activity.window.decorView).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }

    private fun click(text: String) {
        // Only shown text views count; first() throws NoSuchElementException if the text is not on
        // screen.
        val view = views(activity.window.decorView).first { it is TextView && it.isShown && it.text.toString() == text }
        // The label itself may have no listener, so the walk climbs the parents to the first view
        // with a click listener; first() throws if none has one.
        generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        idle()
    }

    /** The settings tab, then its manage subscription screen, as the user reaches it. */
    private fun openManageSubscription() {
        // Callers idle after this function returns, so the second navigation finishes there.
        navHost().navController.navigate(R.id.settings_navigation)
        idle()
        navHost().navController.navigate(R.id.manageSubscriptionFragment)
    }

    /** The paywall the app started, as the placement it was opened on. */
    @Suppress("DEPRECATION")
    private fun startedPaywall(): Pair<Intent, String> {
        // Consumes the next started-for-result activity, so each call reads a new paywall launch;
        // if nothing was started, the following line fails.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PaywallActivity::class.java.name, started.intent.component!!.className)
        // The placement id travels inside the PaywallActivityArgs stored under "ARGS_EXTRA".
        return started.intent to started.intent.getParcelableExtra<PaywallActivityArgs>("ARGS_EXTRA")!!.placementId
    }

    /** The Pro button's paywall, opened from the manage screen as any screen opens one. */
    private fun openProButtonPaywall(): Pair<Intent, String> {
        openManageSubscription()
        idle()
        // The manage screen is the nav host's primary navigation fragment; launchPaywall is called
        // on it directly.
        val screen = navHost().childFragmentManager.primaryNavigationFragment as BaseBindingFragment<*>
        screen.launchPaywall(BannerLocation.ProButton)
        idle()
        return startedPaywall()
    }

    private fun closePaywall(intent: Intent) {
        // A paywall closed without buying reports back as RESULT_OK, with ResultCancelled in
        // "RESULT_EXTRA".
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, Intent().putExtra("RESULT_EXTRA", ResultCancelled))
        idle()
    }

    @Test
    fun cancelLeadsThroughTheSurveyToTheCancelOfferAndBack() {
        openManageSubscription()
        idle()
        val shown = texts()
        // The active access level's expiry shows as "January 15, 2030 10:00" and its store as
        // "PLAY_STORE"; the full list is the failure message.
        assertTrue(shown.toString(), "ACTIVE" in shown && "PLAY_STORE" in shown && "January 15, 2030 10:00" in shown)

        click("Cancel subscription")
        assertTrue("Why do you want to cancel?" in texts())
        click("It's too expensive")
        click("Continue")
        assertTrue("What would make you stay?" in texts())
        click("Continue")

        // After the second survey step, a paywall opens on the CancelOffer placement; closing it
        // leaves the user on the manage screen.
        val (paywall, placement) = startedPaywall()
        assertEquals(BannerLocation.CancelOffer.id, placement)
        closePaywall(paywall)
        assertEquals(R.id.manageSubscriptionFragment, navHost().navController.currentDestination!!.id)
    }

    @Test
    fun aChosenSurveyAnswerStaysChosenWhenTheScreenIsRecreated() {
        openManageSubscription()
        idle()
        click("Cancel subscription")
        click("It's too expensive")
        // The list shows the choice once its diff, worked out off the main thread, comes back.
        val checked = { views(activity.window.decorView).count { it is MaterialCheckBox && it.isShown && it.isChecked } }
        // Waits until exactly one shown checkbox is checked.
        idleUntil { checked() == 1 }

        // recreate() returns a new activity; reassigning it makes texts() and views() read the new
        // window. The question and the single checked answer must both come back.
        activity = controller.recreate().get()
        idleUntil { "Why do you want to cancel?" in texts() && checked() == 1 }
    }

    @Test
    fun anExpiredSubscriptionOffersRenewal() {
        // Replaces the provider from setUp for this test only: access is inactive and there are no
        // subscriptions.
        Adapty.profileProvider = {
            AdaptyProfile(mapOf("premium" to AdaptyProfile.AccessLevel(false, "2024-01-15T10:00:00+0000", null, null, null, "play_store")), emptyMap())
        }
        openManageSubscription()
        idle()
        assertTrue("EXPIRED" in texts())
        click("Renew subscription")
        // Renewal opens a paywall on the "manage_subscription" placement.
        assertEquals("manage_subscription", startedPaywall().second)
    }

    @Test
    fun restoreOfAnActiveSubscriptionSignsInAndEndsDone() {
        // The PaywallActivity is built from the very intent the app started, so it receives the
        // Pro button's args.
        val paywall = Robolectric.buildActivity(PaywallActivity::class.java, openProButtonPaywall().first).setup().get()
        idle()
        val restore = views(paywall.window.decorView).first { it is TextView && it.text.toString() == "Restore" }
        restore.performClick()
        // The restore answer arrives off the main thread, so the test waits for a dialog that is
        // showing.
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Your subscription is active again.", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())

        // Dismissing the confirmation finishes the paywall with ResultDone as its result.
        dialog.dismiss()
        idle()
        assertTrue(paywall.isFinishing)
        @Suppress("DEPRECATION")
        assertEquals(ResultDone, shadowOf(paywall).resultIntent.getParcelableExtra<ActivityResult>("RESULT_EXTRA"))
    }

    @Test
    fun closingATriggerPaywallWithoutBuyingOpensTheSpecialOffer() {
        val (paywall, placement) = openProButtonPaywall()
        // The Pro button's paywall opens on "pro_button".
        assertEquals("pro_button", placement)

        closePaywall(paywall)
        // Closing it without a purchase starts one more paywall, on the special offer placement.
        assertEquals(BannerLocation.SPECIAL_OFFER.id, startedPaywall().second)
    }
}
