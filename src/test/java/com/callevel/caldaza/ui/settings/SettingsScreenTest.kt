package com.callevel.caldaza.ui.settings

import android.content.ClipboardManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.os.LocaleListCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.api.scalars.DateTimeScalar
import backend.BackendStandIn
import com.callevel.caldaza.R
import com.callevel.caldaza.ui.main.MainActivity
import com.callevel.caldaza.ui.settings.helpcenter.HelpCenterFragment
import com.callevel.caldaza.ui.settings.language.LanguageChangeBottomSheet
import com.callevel.caldaza.ui.settings.login.LoginBottomSheetFragment
import com.callevel.caldaza.ui.settings.promo.PromoBottomSheetFragment
import com.google.android.material.textfield.TextInputEditText
import java.time.Duration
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

/**
 * The settings as a user tries them: the app starts, the settings tab opens, rows are tapped and
 * the sheets filled in, in the running app (MainActivity and the main graph).
 */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    private val backend = BackendStandIn().start()
    private lateinit var navHost: NavHostFragment

    @Before
    fun openSettings() {
        System.setProperty(DateTimeScalar.BACKEND_URL_PROPERTY, backend.graphqlUrl)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // single() fails the setup if the activity holds no nav host, or more than one.
        navHost = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
        // The start-up runs while the splash shows; the tab is opened after the splash has gone.
        waitUntil { navHost.navController.currentDestination.let { it != null && it.id != R.id.splashFragment } }
        // The settings graph is opened by its id; idle() then lets the navigation transaction and
        // the first layout finish.
        navHost.navController.navigate(R.id.settings_navigation)
        idle()
    }

    @After
    fun stop() {
        // Undoes the per-app locale that the language test sets, so the next test's activity
        // starts without an app-specific language.
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())
        backend.stop()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [done] holds: network answers arrive on other threads. */
    private fun waitUntil(done: () -> Boolean) {
        // Ten seconds of wall-clock time bound the wait. Each round moves the looper clock 50 ms
        // and sleeps 10 ms so other threads can post their results.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            // The clock moves on too: a credit refresh waits a second for the backend's purchases.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(10)
        }
        // The condition is checked once more after the loop, so a condition that never held fails
        // the test here with "timed out".
        assertTrue("timed out", done())
    }

    /**
     * single() throws if the fragment is missing or present twice, so the call also asserts that
     * exactly one such screen is open.
     */
    private inline fun <reified F : Fragment> shown(): F =
        navHost.childFragmentManager.fragments.filterIsInstance<F>().single()

    /**
     * Unlike shown(), returns false instead of throwing, and counts a fragment only while it is
     * added, so it can observe a sheet being dismissed.
     */
    private inline fun <reified F : Fragment> isShown() =
        navHost.childFragmentManager.fragments.any { it is F && it.isAdded }

    private fun settings() = shown<SettingsFragment>().requireView()

    private fun tap(root: View, id: Int) {
        root.requireViewById<View>(id).performClick()
        idle()
    }

    /**
     * Looks inside the sheet's dialog window, where its content and any snackbar over it are
     * shown.
     */
    private fun DialogFragment.view(id: Int): View = requireDialog().requireViewById(id)

    private fun type(sheet: DialogFragment, id: Int, text: String) {
        (sheet.view(id) as TextInputEditText).setText(text)
        idle()
    }

    /**
     * Callers first wait until the snackbar view exists, since requireViewById throws while it is
     * absent.
     */
    private fun snackbarText(sheet: DialogFragment) =
        sheet.view(com.google.android.material.R.id.snackbar_text).let { (it as TextView).text.toString() }

    @Test
    fun signInWithAKnownAccountShowsItsCreditsAndAWrongPasswordShowsTheError() {
        // With no one signed in, the credit row starts hidden.
        assertEquals(View.GONE, settings().requireViewById<View>(R.id.settings_credit_row).visibility)
        tap(settings(), R.id.settings_login_row)
        val sheet = shown<LoginBottomSheetFragment>()
        type(sheet, R.id.settings_login_email, "demo@example.com")
        type(sheet, R.id.settings_login_password, "demo")
        // With the password "demo" the submit button stays disabled.
        assertFalse(sheet.view(R.id.settings_login_submit).isEnabled)

        type(sheet, R.id.settings_login_password, "wrong-pass")
        sheet.view(R.id.settings_login_submit).performClick()
        waitUntil { sheet.requireDialog().findViewById<View>(com.google.android.material.R.id.snackbar_text) != null }
        assertEquals("Wrong email or password", snackbarText(sheet))

        type(sheet, R.id.settings_login_password, "demo-pass")
        sheet.view(R.id.settings_login_submit).performClick()
        // A successful sign-in dismisses the sheet; the credit row then appears with the account's
        // 20 credits.
        waitUntil { !isShown<LoginBottomSheetFragment>() }
        assertEquals(View.VISIBLE, settings().requireViewById<View>(R.id.settings_credit_row).visibility)
        assertEquals("20", settings().requireViewById<TextView>(R.id.settings_credit_count).text.toString())
    }

    @Test
    fun aPromoCodeAddsItsCreditsOnceAndAUsedCodeShowsItsMessage() {
        tap(settings(), R.id.settings_promo_row)
        var sheet = shown<PromoBottomSheetFragment>()
        type(sheet, R.id.editText, "WELC")
        // A partial code keeps redeem disabled.
        assertFalse(sheet.view(R.id.settings_promo_redeem).isEnabled)
        type(sheet, R.id.editText, "WELCOME10")
        sheet.view(R.id.settings_promo_redeem).performClick()
        // Redeeming WELCOME10 closes the sheet, and the settings screen then shows 30 credits.
        waitUntil { !isShown<PromoBottomSheetFragment>() }
        assertEquals("30", settings().requireViewById<TextView>(R.id.settings_credit_count).text.toString())

        tap(settings(), R.id.settings_promo_row)
        // Tapping the row again opens a new sheet instance, so it is looked up again; the var's
        // declared type supplies the type argument.
        sheet = shown()
        type(sheet, R.id.editText, "WELCOME10")
        sheet.view(R.id.settings_promo_redeem).performClick()
        waitUntil { sheet.requireDialog().findViewById<View>(com.google.android.material.R.id.snackbar_text) != null }
        // A second use of the same code fails with a message naming it and leaves the count at 30.
        assertEquals("Promo code WELCOME10 was already used", snackbarText(sheet))
        assertEquals("30", settings().requireViewById<TextView>(R.id.settings_credit_count).text.toString())
    }

    @Test
    fun choosingALanguageAndConfirmingSetsTheApplicationLocales() {
        tap(settings(), R.id.settings_language_row)
        val sheet = shown<LanguageChangeBottomSheet>()
        // Save stays disabled until a language is picked.
        assertFalse(sheet.view(R.id.saveButton).isEnabled)

        sheet.view(R.id.settings_language_pt).performClick()
        idle()
        sheet.view(R.id.saveButton).performClick()
        idle()

        // Picking Portuguese and saving sets the app-wide locale list to just "pt".
        assertEquals("pt", AppCompatDelegate.getApplicationLocales().toLanguageTags())
    }

    @Test
    fun legalAndHelpRowsOpenTheirPagesAndExternalRowsSendIntents() {
        tap(settings(), R.id.settings_policy_row)
        val page = shown<LegalFragment>().requireView().requireViewById<WebView>(R.id.document)
        // The policy page loads its fixed URL into a WebView with JavaScript left off.
        assertEquals("https://company.example/app/agreement/policy", shadowOf(page).lastLoadedUrl)
        assertFalse(page.settings.javaScriptEnabled)
        // Returns to settings so the remaining rows can be tapped on the settings view.
        navHost.navController.popBackStack()
        idle()

        tap(settings(), R.id.settings_website_row)
        // The website row leaves the app: Robolectric records the started activity, and the test
        // checks for a VIEW intent to the site.
        val view = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("https://company.example/", view.dataString)

        tap(settings(), R.id.settings_copy_user_id)
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val userId = settings().requireViewById<TextView>(R.id.settings_user_id).text.toString()
        assertTrue(userId.isNotEmpty())
        // Copying puts the shown user id, which must not be empty, on the clipboard as its first
        // item.
        assertEquals(userId, clipboard.primaryClip!!.getItemAt(0).text.toString())

        tap(settings(), R.id.settings_help_center_row)
        val list = shown<HelpCenterFragment>().requireView().requireViewById<RecyclerView>(R.id.settings_help_list)
        // A RecyclerView binds no rows until it is laid out; a manual measure and a 1080 x 1920
        // layout make the holder at position 0 exist.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        val article = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("How do I make a video?", article.requireViewById<TextView>(R.id.settings_article_title).text.toString())
        val content = article.requireViewById<View>(R.id.settings_article_content)
        // The article's answer starts collapsed.
        assertEquals(View.GONE, content.visibility)
        article.requireViewById<View>(R.id.settings_article_card).performClick()
        // MotionLayout moves on as it draws; Robolectric draws nothing by itself.
        val canvas = Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888))
        // Sixty rounds of 20 ms give 1.2 s of looper time, each followed by a draw. The article
        // must end in the R.id.flag state with its content visible.
        repeat(60) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            article.draw(canvas)
        }
        assertEquals(R.id.flag, article.requireViewById<MotionLayout>(R.id.settings_article_motion).currentState)
        assertEquals(View.VISIBLE, content.visibility)
    }
}
