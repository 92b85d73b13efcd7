/*
 * Drives a first launch of the app in Robolectric through OnboardingRun: the video tour, the
 * paywall page, the welcome screen, the review screen and then home. It checks what each page
 * shows and which asset video plays. Each test opens its run in `use`, so the activity and the
 * BackendStandIn are torn down even when an assertion fails. launch must come before any until,
 * screen or page call, because it sets the backend URL property and creates the controller those
 * calls read. One test grants notifications and checks the stored onboarding flag across a
 * relaunch; the other disables them and follows the path through the app's notification settings.
 */
package com.callevel.caldaza.ui.onboarding

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings
import app.onboarding.OnboardingPage2Fragment
import app.onboarding.OnboardingTxtVidFragment
import app.onboarding.Text2VideoPromote
import app.onboarding.OnboardingPaywallFragment
import app.preferences.PreferencesRepository
import com.callevel.caldaza.R
import com.callevel.caldaza.ui.onboarding.review.ReviewFragment
import com.callevel.caldaza.ui.onboarding.welcome.WelcomeFragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The onboarding, tried as a new user.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingFlowTest {
    /**
     * The Robolectric application, used to grant the notification permission, reach the
     * NotificationManager shadow and read the package name.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun tourWelcomeAndReviewStoreTheOnboardingFlagSoARelaunchGoesHome() = OnboardingRun().use { run ->
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        run.launch()
        // The page must be resumed, not just attached, before the typing and playback checks
        // below. While another screen is primary, the cast in screen() throws; until's runCatching
        // counts that as not yet.
        run.until("the tour") { run.destination == R.id.onboardingFragment && run.page<OnboardingTxtVidFragment>(run.screen(), 0)?.isResumed == true }
        val tour = run.screen<OnboardingFragment>()

        // The first page types its prompt out over its video.
        val promptPage = run.page<OnboardingTxtVidFragment>(tour, 0)!!
        // Four seconds of looper time run the typing, after which the whole prompt must equal
        // Text2VideoPromote's videoPrompt.
        run.advance(Duration.ofSeconds(4))
        assertEquals(Text2VideoPromote().videoPrompt, promptPage.binding!!.promptText.text.toString())
        assertPlays(promptPage.player, "onboarding_1.webm")

        run.click(tour.binding!!.continueButton)
        run.until("the effects page") { run.page<OnboardingPage2Fragment>(tour, 1)?.isResumed == true }
        val effectsPage = run.page<OnboardingPage2Fragment>(tour, 1)!!
        // The pager's index and the resumed check together pin the page that is on screen.
        assertEquals(1, tour.binding!!.pager.currentItem)
        assertEquals("Cool Effects  \uD83D\uDE80", effectsPage.binding!!.title.text.toString())
        assertPlays(effectsPage.player, "effects.webm")

        // The stand-in's onboarding template puts the paywall last; leaving it moves the tour on.
        run.click(tour.binding!!.continueButton)
        run.until("the paywall page") { run.page<OnboardingPaywallFragment>(tour, 2)?.isResumed == true }
        val paywallPage = run.page<OnboardingPaywallFragment>(tour, 2)!!
        assertPlays(paywallPage.player, "share_love.webm")
        // Both tests wait these six seconds before closing, and run.click fails unless the close
        // button is shown by then.
        run.advance(Duration.ofSeconds(6))
        run.click(paywallPage.binding!!.closeButton)
        run.until("the welcome screen") { run.destination == R.id.welcomeFragment }

        // Notifications are allowed, so Continue goes straight on.
        val welcome = run.screen<WelcomeFragment>()
        assertPlays(welcome.binding!!.playerView.player, "welcome.webm")
        // The player is held here so its state can still be checked after navigation, when the
        // nullable binding may no longer be usable.
        val welcomePlayer = welcome.binding!!.playerView.player!!
        run.click(welcome.binding!!.continueButton)
        run.until("the review page") { run.destination == R.id.reviewFragment }
        assertFalse("the welcome video plays on behind the review page", welcomePlayer.isPlaying)

        // Both review lists show, each half of the reviews four times, and a review is asked for.
        val review = run.screen<ReviewFragment>()
        run.until("the reviews") { review.binding!!.topReviewRecycler.adapter!!.itemCount > 0 }
        // Twenty items per list is five reviews per half, repeated four times, so ten reviews in
        // all.
        assertEquals(20, review.binding!!.topReviewRecycler.adapter!!.itemCount)
        assertEquals(20, review.binding!!.bottomReviewRecycler.adapter!!.itemCount)
        run.until("the review info") { review.reviewInfo != null }
        // Continue is pressed only once reviewInfo is set, so the review request is ready when the
        // screen moves on.
        run.click(review.binding!!.continueButton)
        run.until("home") { run.destination == R.id.oneTapFragment }

        // storedBoolean reads every .preferences_pb file under filesDir. This assertion fails if
        // the key is missing, is false, or appears in more than one store.
        assertEquals(listOf(true), run.storedBoolean(PreferencesRepository.onboardingKey.name))
        // The activity is destroyed and rebuilt in the same process, so reaching home must come
        // from the saved flag.
        run.relaunch()
        run.until("home after the relaunch") { run.destination == R.id.oneTapFragment }
    }

    @Test
    fun deniedNotificationsOpenTheAppNotificationSettingsThenTheWelcomeMovesOn() = OnboardingRun().use { run ->
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).setNotificationsEnabled(false)
        run.launch()
        // Clicks Continue twice, waiting each time for the pager index and the resumed page, and
        // leaves the tour on its last page (index 2).
        val tour = run.toPaywallPage()
        run.advance(Duration.ofSeconds(6))
        run.click(run.page<OnboardingPaywallFragment>(tour, 2)!!.binding!!.closeButton)
        run.until("the welcome screen") { run.destination == R.id.welcomeFragment }

        run.click(run.screen<WelcomeFragment>().binding!!.continueButton)
        // Null here means Continue moved on without asking for anything.
        val request = shadowOf(run.activity).lastRequestedPermission
        assertNotNull("no permission was asked for", request)
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        // Robolectric shows no permission dialog, so the denial is delivered by hand with one
        // result for the one permission.
        run.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        // peek leaves the intent queued, so nextStartedActivity below takes the same one.
        run.until("the notification settings") { shadowOf(run.activity).peekNextStartedActivity() != null }
        val settings = shadowOf(run.activity).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.action)
        assertEquals(app.packageName, settings.getStringExtra(Settings.EXTRA_APP_PACKAGE))

        // Back from the settings, the welcome screen moves on.
        run.controller.pause().resume()
        run.until("the review page") { run.destination == R.id.reviewFragment }
    }
}
