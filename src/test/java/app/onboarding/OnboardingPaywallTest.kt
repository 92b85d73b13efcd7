/*
 * Walks a new user through the onboarding tour to its paywall page with OnboardingRun. It checks
 * the price, a purchase that never completes, a restore that finds no history, the close button's
 * delay, the legal links and the exit from the tour. Each step waits through run.until or
 * run.advance. After each visit to the legal page, the paywall page is looked up again from
 * run.screen().
 */
package app.onboarding

import android.view.View
import com.adapty.Adapty
import com.callevel.caldaza.R
import com.callevel.caldaza.ui.onboarding.OnboardingRun
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The onboarding paywall page, as a new user meets it.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingPaywallTest {
    @Test
    fun purchaseFailsRestoreFindsNothingLegalPagesOpenAndCloseComesLate() = OnboardingRun().use { run ->
        run.launch()
        val tour = run.toPaywallPage()
        // The paywall is page 2 of the tour's pager.
        val page = run.page<OnboardingPaywallFragment>(tour, 2)!!
        val context = run.activity

        // The placement's single product, with its price.
        run.until("the price") { page.binding!!.priceText.text.isNotEmpty() }
        assertEquals("$6.99 / ", page.binding!!.priceText.text.toString())
        assertEquals(View.VISIBLE, page.binding!!.paywallRelatedGroup.visibility)
        assertFalse("Close shows before its delay", page.binding!!.closeButton.isShown)

        // Continue buys it; the stand-in completes no purchase, so the user stays unpaid and here.
        val attempts = Adapty.purchaseAttempts.size
        run.click(tour.binding!!.continueButton)
        run.until("the purchase") { Adapty.purchaseAttempts.size > attempts }
        assertEquals("caldaza.pro.weekly", Adapty.purchaseAttempts.last())
        assertEquals(context.getString(R.string.subscriptionPurchaseErrorTitle), run.dialogTitle())
        assertTrue(Adapty.profileProvider().accessLevels.isEmpty())
        assertEquals(R.id.onboardingFragment, run.destination)
        assertEquals(2, tour.binding!!.pager.currentItem)

        // Restore finds no purchase.
        run.click(page.binding!!.restoreButton)
        assertEquals(context.getString(R.string.subscriptionRestoreNoHistoryTitle), run.dialogTitle())
        assertEquals(2, tour.binding!!.pager.currentItem)

        // Close appears after its delay.
        run.advance(Duration.ofSeconds(4))
        assertFalse(page.binding!!.closeButton.isShown)
        run.advance(Duration.ofSeconds(2))
        assertTrue(page.binding!!.closeButton.isShown)

        // Terms and privacy open the legal page.
        for ((link, url) in listOf("terms" to "https://vendor.example/app/agreement/terms", "policy" to "https://vendor.example/app/agreement/policy")) {
            // Looked up again on each pass, because navigating away and back can leave a different
            // page instance.
            val shown = run.page<OnboardingPaywallFragment>(run.screen(), 2)!!
            run.click(if (link == "terms") shown.binding!!.termsButton else shown.binding!!.privacyButton)
            run.until("the $link page") { run.destination == R.id.onboarding_legalFragment }
            assertEquals(url, run.navController.currentBackStackEntry!!.arguments!!.getString("url"))
            // Popping returns to the tour, which must resume on the paywall page before the next
            // link is tried.
            run.navController.popBackStack()
            run.until("the paywall page again") { run.page<OnboardingPaywallFragment>(run.screen(), 2)?.isResumed == true }
        }

        // Close leaves the paywall, and the tour with it.
        run.click(run.page<OnboardingPaywallFragment>(run.screen(), 2)!!.binding!!.closeButton)
        // Close goes straight to the welcome screen.
        run.until("the welcome screen") { run.destination == R.id.welcomeFragment }
    }
}
