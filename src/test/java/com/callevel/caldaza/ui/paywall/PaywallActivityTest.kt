/*
 * Opens PaywallActivity directly with a PaywallActivityArgs placement and checks what it shows,
 * taps views by their text, and reads the AlertDialog, the activity result and what Adapty and
 * FirebaseAnalytics recorded. setUp sets the backend URL property and activates Adapty before any
 * activity is built, and tearDown stops the backend. Views are found by walking the decor view
 * tree, and only shown TextViews count, so texts in hidden states are never matched or clicked.
 */
package com.callevel.caldaza.ui.paywall

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.api.scalars.DateTimeScalar
import app.paywall3.ActivityResult
import app.paywall3.PaywallActivityArgs
import app.paywall3.ResultCancelled
import backend.BackendStandIn
import com.adapty.Adapty
import com.adapty.models.AdaptyConfig
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The paywalls as a user meets them: PaywallActivity opened on a placement, through the app's
 * Application and DI. Billing is the Adapty stand-in, unpaid. A restore that finds a subscription signs the
 * user in again, so it is tried from the started app (ManageSubscriptionFlowTest).
 */
@RunWith(RobolectricTestRunner::class)
class PaywallActivityTest {
    /**
     * JUnit creates a new instance for each test, so each test starts its own backend, which
     * tearDown stops.
     */
    private val backend = BackendStandIn().start()

    @Before
    fun setUp() {
        // Set before any activity is built, so it points at this instance's backend.
        System.setProperty(DateTimeScalar.BACKEND_URL_PROPERTY, backend.graphqlUrl)
        Adapty.activate(RuntimeEnvironment.getApplication(), AdaptyConfig.Builder("test").build())
        // Only purchaseAttempts is cleared, so purchase assertions see just this test's attempts.
        // shownPlacements keeps growing across tests.
        Adapty.purchaseAttempts.clear()
    }

    @After
    fun tearDown() = backend.stop()

    private fun open(placement: String): Activity {
        val intent = Intent(RuntimeEnvironment.getApplication(), PaywallActivity::class.java)
            .putExtra("ARGS_EXTRA", PaywallActivityArgs(placement))
        // setup runs create, start and resume. The idle that follows drains posted work, so the
        // loaded texts or the error dialog are present when open returns.
        val activity = Robolectric.buildActivity(PaywallActivity::class.java, intent).setup().get()
        idle()
        return activity
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Lists a view and all its descendants depth-first, parent first. For example, a layout
     * holding two TextViews gives three entries.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /**
     * isShown excludes views that are gone or have a hidden ancestor.
     */
    private fun texts(activity: Activity) = views(activity.window.decorView)
        .filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }

    private fun click(activity: Activity, text: String) {
        // Matches the exact text. first throws if no shown TextView matches, or if no ancestor up
        // to the root has a click listener, failing the test.
        val view = views(activity.window.decorView).first { it is TextView && it.isShown && it.text.toString() == text }
        // A package's texts sit in its card, which takes the tap.
        generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        idle()
    }

    /**
     * The cast expects the androidx AlertDialog; any other dialog type throws ClassCastException.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun dialogMessage() = dialog().findViewById<TextView>(android.R.id.message)!!.text.toString()

    /**
     * Null when the activity set no result intent.
     */
    @Suppress("DEPRECATION")
    private fun result(activity: Activity): ActivityResult? =
        shadowOf(activity).resultIntent?.getParcelableExtra("RESULT_EXTRA")

    @Test
    fun subscriptionPaywallShowsItsProductsAndAPurchaseThatFailsKeepsItOpen() {
        val activity = open("generate_button")
        val shown = texts(activity)
        for (text in listOf("Unlock Caldaza Pro", "Weekly", "Monthly", "Yearly", "Best value", "Full HD and ten-second videos")) {
            assertTrue("$text in $shown", text in shown)
        }
        // takeLast(1) because shownPlacements is not cleared between tests.
        assertEquals(listOf("generate_button"), Adapty.shownPlacements.takeLast(1))

        // The recommended package (the yearly one) is selected at first.
        click(activity, "Continue")

        // Only the selected yearly package is tried. The failed purchase shows its message and
        // leaves the activity open.
        assertEquals(listOf("caldaza.pro.yearly"), Adapty.purchaseAttempts)
        assertEquals("The request could not be completed. Please try again later.", dialogMessage())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun theSelectedPackageIsTheOneBought() {
        val activity = open("pro_button")
        click(activity, "Weekly")
        click(activity, "Continue")
        assertEquals(listOf("caldaza.pro.weekly"), Adapty.purchaseAttempts)
    }

    @Test
    fun closeReturnsCancelled() {
        val activity = open("settings")
        click(activity, "Close")
        assertTrue(activity.isFinishing)
        // Cancelling still reports RESULT_OK; the cancel is carried by the ResultCancelled parcel
        // in RESULT_EXTRA.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(ResultCancelled, result(activity))
    }

    @Test
    fun restoreWithoutPurchaseHistorySaysSoAndStays() {
        val activity = open("credit_button")
        click(activity, "Restore")
        assertEquals("No purchase history was found for this account.", dialogMessage())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun theManageSubscriptionPaywallIsLoggedUnderItsOwnPlacement() {
        val analytics = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication())
        // The analytics events list is shared and cumulative, so only the events after this count
        // are examined.
        val before = analytics.events.size
        open("manage_subscription")
        val screenViews = analytics.events.drop(before).filter { it.name == FirebaseAnalytics.Event.SCREEN_VIEW }
        assertEquals(listOf("paywall_manage_subscription"), screenViews.map { it.params.getString(FirebaseAnalytics.Param.SCREEN_NAME) })
    }

    @Test
    fun eachTemplateShowsItsPaywallData() {
        val expected = mapOf(
            "out_of_credit" to listOf("Get more credits", "50 credits", "120 credits", "300 credits", "Credits never expire"),
            "flash_sale" to listOf("Special offer", "Your first year of Caldaza Pro at half price", "\$29.99", "\$59.99"),
            "cancel" to listOf("Before you go", "50% OFF", "\$29.99", "No thanks, I'll give up 50% OFF"),
            "shortcut" to listOf("Limited offer", "Caldaza Pro yearly", "Half price for the first year", "50% OFF"),
        )
        // Each placement gets its own activity, and its texts are read straight after open's idle.
        for ((placement, lines) in expected) {
            val shown = texts(open(placement))
            for (text in lines) assertTrue("$placement: $text in $shown", text in shown)
        }
    }

    @Test
    fun aPaywallTheActivityCannotShowClosesAfterItsErrorDialog() {
        // "onboarding" has the onboarding page's template; "nope" is no placement at all.
        for (placement in listOf("onboarding", "nope")) {
            // Both placements must show the same error and finish only after the dialog is
            // dismissed.
            val activity = open(placement)
            assertEquals("The request could not be completed. Please try again later.", dialogMessage())
            dialog().dismiss()
            idle()
            // The placement is the failure message, so a failure names the case that stayed open.
            assertTrue(placement, activity.isFinishing)
        }
    }
}
