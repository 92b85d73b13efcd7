package com.callevel.caldaza.ui.generate

import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.api.scalars.DateTimeScalar
import app.api.scalars.StandInUser
import app.paywall3.BannerLocation
import app.paywall3.PaywallActivityArgs
import app.preferences.UserSession
import backend.BackendStandIn
import caldaza.model.VideoStatus
import com.callevel.caldaza.CaldazaApp
import com.callevel.caldaza.R
import com.callevel.caldaza.ui.main.MainActivity
import com.callevel.caldaza.ui.paywall.PaywallActivity
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import java.time.Duration
import kotlinx.coroutines.runBlocking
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The create screens as a user works them: the app starts on the generate screen,
 * with the backend stand-in behind it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class GenerateFlowTest {
    private val backend = BackendStandIn().start()
    private lateinit var session: UserSession
    private lateinit var activity: MainActivity

    @Before
    fun startApp() {
        // Frames come only as the clock moves on: the result screen redraws its slider every frame.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        System.setProperty(DateTimeScalar.BACKEND_URL_PROPERTY, backend.graphqlUrl)
        val app = RuntimeEnvironment.getApplication() as CaldazaApp
        // The cast to UserSession gives access to the update methods the tests call.
        session = app.component.userSessionProvider.get() as UserSession
        // updateOnboardingStatus suspends, hence runBlocking; the launch is then expected to land
        // on the generate screen.
        runBlocking { session.updateOnboardingStatus(true) }
        // Signed in to the backend, as a member (or after a sign-in) is: the start signs in no free user.
        StandInUser(session).signIn()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The user starts with 20 credits: one 5-credit video leaves 15, and one 15-credit video
        // leaves 5.
        waitUntil { destination() == R.id.oneTapFragment && screen().binding.countText.text.toString() == "20" }
        // This clears whatever the launch started, so later peeks see only activities started by
        // the test.
        drainStartedActivities()
    }

    @After
    fun stopBackend() = backend.stop()

    private val mainLooper get() = shadowOf(Looper.getMainLooper())

    /** Runs the main looper, `step` of its clock at a time, until the condition holds (the network has its own threads). */
    private fun waitUntil(step: Duration = Duration.ofMillis(100), condition: () -> Boolean) {
        // 20 seconds of wall-clock time; the fake clock can run far further.
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "Timed out; the screen is ${destination()}" }
            // With the default step, each loop moves the fake clock 100 ms and then sleeps 20 ms
            // of real time, so the network threads can answer.
            mainLooper.idleFor(step)
            Thread.sleep(20)
        }
    }

    private fun navController(): NavController =
        (activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController

    private fun destination() = navController().currentDestination?.id

    /**
     * single() fails if the nav host holds no GenerateFragment or more than one.
     */
    private fun screen() = (activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment)
        .childFragmentManager.fragments.filterIsInstance<GenerateFragment>().single()

    private fun drainStartedActivities() {
        // nextStartedActivity removes each intent it returns, so the loop stops once the queue is
        // empty.
        while (shadowOf(activity).nextStartedActivity != null) Unit
    }

    private fun type(text: String) {
        screen().binding.editText.setText(text)
        // Idling the looper lets the screen react to the text before the button and cost are read.
        mainLooper.idle()
    }

    private fun pickFromDropdown(chip: Chip, description: String) {
        chip.performClick()
        // The dropdown shows as a popup window whose content is a LinearLayout of TextViews, and
        // the row is matched by the end of its text.
        val list = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as LinearLayout
        list.children.map { it as TextView }.first { it.text.endsWith(description) }.performClick()
        mainLooper.idle()
    }

    @Test
    fun aTextPromptGeneratesAVideoWhoseProgressIsPolledUntilTheResultOpens() {
        val binding = screen().binding
        type("A lighthouse at dusk")
        assertTrue(binding.generateButton.isEnabled)
        assertEquals("9:16", binding.ratioChip.text.toString())
        // The default options cost 5 credits.
        assertEquals("5", binding.costText.text.toString())

        binding.generateButton.performClick()
        waitUntil(Duration.ofSeconds(1)) { destination() == R.id.progressFragment }
        // 20 − 5 = 15: credits are taken when the generation starts.
        assertEquals(15, session.user.membership.credits)

        // The first poll answers RUNNING; the next one, 5 s later, SUCCEEDED.
        mainLooper.idleFor(Duration.ofSeconds(4))
        assertEquals(R.id.progressFragment, destination())
        // Moving in 5 s steps lets the next poll, answered SUCCEEDED, arrive.
        waitUntil(Duration.ofSeconds(5)) { destination() == R.id.resultFragment }
        val args = navController().currentBackStackEntry!!.arguments!!
        assertFalse(args.getBoolean("isExplore"))
        assertTrue(args.getString("videoId")!!.isNotEmpty())
    }

    @Test
    fun aSecondGenerationStartedWhileTheFirstIsPolledOpensItsOwnResult() {
        type("A lighthouse at dusk")
        screen().binding.generateButton.performClick()
        waitUntil(Duration.ofSeconds(1)) { destination() == R.id.progressFragment }
        // The first video is still being polled when the test leaves its progress screen.
        navController().navigateUp()
        mainLooper.idleFor(Duration.ofMillis(100)) // the fragments change as the clock moves on (frames)
        // 20 − 5 = 15 after the first generation.
        waitUntil { destination() == R.id.oneTapFragment && screen().binding.countText.text.toString() == "15" }

        type("A harbour at dawn")
        screen().binding.generateButton.performClick()
        waitUntil(Duration.ofSeconds(1)) { destination() == R.id.progressFragment }
        val second = navController().currentBackStackEntry!!.arguments!!.getString("videoId")
        waitUntil(Duration.ofSeconds(5)) { destination() == R.id.resultFragment }
        assertEquals(second, navController().currentBackStackEntry!!.arguments!!.getString("videoId"))
        // The result opens once the second video is done, not when the first one is.
        assertEquals(VideoStatus.SUCCEEDED, StandInUser(session).library().single { it.id == second }.status)
    }

    @Test
    fun aPromptOfFewerThanThreeCharactersIsRefused() {
        val binding = screen().binding
        type("ab")
        // "ab" is 2 characters, below the 3 minimum.
        assertFalse(binding.generateButton.isEnabled)

        binding.generateButton.performClick()
        mainLooper.idleFor(Duration.ofSeconds(3))

        assertEquals(R.id.oneTapFragment, destination())
        // Even after a click and 3 s of clock, the screen stays on generate and no credits are
        // spent.
        assertEquals(20, session.user.membership.credits)
    }

    @Test
    fun theChosenOptionsSetTheCostAndTooFewCreditsOpenTheGenerateButtonPaywall() {
        val binding = screen().binding
        pickFromDropdown(binding.resolutionChip, "Full HD")
        pickFromDropdown(binding.durationChip, "10 seconds")
        assertEquals("1080p", binding.resolutionChip.text.toString())
        // Full HD at 10 seconds costs 15.
        assertEquals("15", binding.costText.text.toString())

        type("A lighthouse at dusk")
        binding.generateButton.performClick()
        waitUntil(Duration.ofSeconds(1)) { destination() == R.id.progressFragment }
        navController().navigateUp()
        mainLooper.idleFor(Duration.ofMillis(100)) // the fragments change as the clock moves on (frames)
        // 20 − 15 = 5 remain, fewer than the 15 the next generation needs.
        waitUntil { destination() == R.id.oneTapFragment && screen().binding.countText.text.toString() == "5" }
        drainStartedActivities()

        type("A second lighthouse")
        screen().binding.generateButton.performClick()
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }

        // With too few credits the paywall starts, the screen stays, and the credits stay at 5.
        assertEquals(PaywallActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals(R.id.oneTapFragment, destination())
        assertEquals(5, session.user.membership.credits)
    }

    @Test
    fun aSubscriberWithCreditsLeftIsOfferedMoreCreditsAndOneWithNoneIsToldTheyReset() {
        // Test-only: the user's membership turns active, as a purchase would make it.
        session.updateMembership(session.user.membership.copy(isActive = true))
        mainLooper.idle()
        screen().binding.creditButton.performClick()
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        // The older getParcelableExtra overload is deprecated, hence the suppression.
        @Suppress("DEPRECATION")
        val paywall = shadowOf(activity).nextStartedActivity.getParcelableExtra<PaywallActivityArgs>("ARGS_EXTRA")!!
        // An active member with credits left gets the OutOfCredits placement.
        assertEquals(BannerLocation.OutOfCredits.id, paywall.placementId)

        session.updateMembership(session.user.membership.copy(credits = 0))
        mainLooper.idle()
        screen().binding.creditButton.performClick()
        mainLooper.idle()
        assertEquals(activity.getString(R.string.you_ve_run_out_of_credits_you_ll_reset_next_cycle),
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
        // With zero credits a dialog about the reset shows instead, and no activity starts.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun inspireMeAndThePromptBuilderFillThePrompt() {
        val binding = screen().binding
        binding.inspireButton.performClick()
        waitUntil { binding.editText.text.isNotEmpty() }
        // Inspire fills in one of the repository's default prompts.
        assertTrue(binding.editText.text.toString() in screen().generateViewModel.exploreRepository.defaultPrompts)

        // The prompt is cleared so the builder's text can be compared exactly.
        type("")
        binding.stylesPresetsButton.performClick()
        waitUntil { destination() == R.id.promptBuilderBottomSheetFragment }
        mainLooper.idleFor(Duration.ofMillis(100)) // the sheet is added as the clock moves on (frames)
        // The builder sheet is a DialogFragment in the nav host's child fragments.
        val sheet = (activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment)
            .childFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        val styles = sheet.requireView().findViewById<ChipGroup>(R.id.prompt_s1_chips)!!
        val subjects = sheet.requireView().findViewById<ChipGroup>(R.id.prompt_s2_chips)!!
        (styles.getChildAt(0) as Chip).performClick()
        (subjects.getChildAt(0) as Chip).performClick()
        mainLooper.idle()
        // The first style and the first subject are joined as "Cinematic, A cat".
        assertEquals("Cinematic, A cat", binding.editText.text.toString())

        (styles.getChildAt(0) as Chip).performClick()
        mainLooper.idle()
        // Tapping the style again removes it, leaving only the subject.
        assertEquals("A cat", binding.editText.text.toString())
    }

    @Test
    fun exploreExamplesShowAndTryFillsThePromptAndTheirPreviewOpens() {
        val binding = screen().binding
        // This waits for both the adapter's items and the laid-out children, since the holder at
        // position 0 is read next.
        waitUntil { binding.exploreRecycler.adapter!!.itemCount > 0 && binding.exploreRecycler.childCount > 0 }
        val example = screen().generateViewModel.items.value.videos.first()
        val item = binding.exploreRecycler.findViewHolderForAdapterPosition(0)!!.itemView

        item.findViewById<TextView>(R.id.explore_try_button)!!.performClick()
        mainLooper.idle()
        assertEquals(example.prompt, binding.editText.text.toString())
        assertTrue(binding.generateButton.isEnabled)

        // Tapping the example itself opens the result with isExplore true and the example's id.
        item.performClick()
        mainLooper.idle()
        assertEquals(R.id.resultFragment, destination())
        val args = navController().currentBackStackEntry!!.arguments!!
        assertEquals(example.id, args.getString("videoId"))
        assertTrue(args.getBoolean("isExplore"))
    }

    @Test
    fun aPollThatFailsShowsTheFailureAndGoesBack() {
        type("A lighthouse at dusk")
        screen().binding.generateButton.performClick()
        waitUntil(Duration.ofSeconds(1)) { destination() == R.id.progressFragment }

        backend.stop()
        waitUntil(Duration.ofSeconds(5)) { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        val message = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
        assertEquals(activity.getString(R.string.progress_failed_message), message)

        // button1 is the dialog's positive button, which goes back to the generate screen.
        dialog.findViewById<TextView>(android.R.id.button1)!!.performClick()
        mainLooper.idleFor(Duration.ofMillis(100)) // the button's message waits behind the next frame
        assertEquals(R.id.oneTapFragment, destination())
    }
}
