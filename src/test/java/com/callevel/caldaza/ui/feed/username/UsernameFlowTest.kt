/*
 * Robolectric tests cover the username sheet, which opens when a user without a public name taps
 * publish on a result. Before each test, the run's own user generates a video, the result screen
 * opens and publish is tapped, and the test then waits for the sheet. enter types a name and taps
 * the sheet's button. One test checks each refusal's toast and that nothing is saved. The other
 * takes a name held by another user, reads the dialog, saves a free name lowercased, and then
 * publishes through.
 */
package com.callevel.caldaza.ui.feed.username

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.callevel.caldaza.R
import com.callevel.caldaza.ui.result.ResultFragment
import com.callevel.caldaza.ui.result.ResultRun
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The username sheet, where the code leads to it: publishing a video before the user has a
 * public name opens it over the result screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class UsernameFlowTest {
    private val run = ResultRun()
    /**
     * Set before each test; the second test taps this screen's publish button again once a name is
     * saved.
     */
    private lateinit var result: ResultFragment

    @Before
    fun publishWithoutAName() {
        val id = run.me.generate("A lighthouse at dusk")
        run.launch()
        result = run.openResult(id)
        run.click(result.binding.publishButton)
        run.until("the username sheet") { run.destination == R.id.result_username_sheet }
        run.advance(Duration.ofMillis(500))
    }

    @After
    fun close() = run.close()

    /**
     * The sheet is looked up on each read, so it always reflects the sheet currently shown.
     */
    private val sheet get() = run.sheet<GetUserNameBottomSheet>()

    private fun enter(name: String) {
        sheet.binding.input.setText(name)
        // Nothing is awaited after the tap: the refusal checks read the toast at once.
        run.click(sheet.binding.button)
    }

    @Test
    fun refusedNamesSayWhyAndSaveNothing() {
        val refusals = listOf(
            "ab" to "Username must be at least 3 characters long",
            "a".repeat(31) to "Username cannot exceed 30 characters",
            "light house" to "Username cannot contain spaces",
            "light#house" to "Username can only contain letters, numbers, dots, underscores, and hyphens",
            "light..house" to "Username cannot contain consecutive special characters",
            "light_-house" to "Username cannot contain consecutive special characters",
            ".lighthouse" to "Username cannot start with a special character",
            "lighthouse-" to "Username cannot end with a special character",
        )
        // Each refusal replaces the latest toast, and the name is passed as the assertion message
        // so a failure shows which case broke.
        for ((name, why) in refusals) {
            enter(name)
            assertEquals(name, why, ShadowToast.getTextOfLatestToast())
        }

        // Blank text leaves the button off: nothing to check.
        sheet.binding.input.setText("   ")
        // Blank text only disables the button, so there is no toast to check.
        assertTrue(!sheet.binding.button.isEnabled)
        assertEquals(R.id.result_username_sheet, run.destination)
        assertNull(run.session.user.userName)
        // Neither the name nor the video reached the backend.
        assertTrue(run.me.feed().isEmpty())
    }

    @Test
    fun aTakenNameGetsTheTakenDialogAndAFreeOneIsSaved() {
        // Another user holds "lighthouse", so "Lighthouse" collides with it even though the case
        // differs.
        run.otherUser().setUserName("lighthouse")

        enter("Lighthouse")
        run.until("the taken dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Username taken", dialog.findViewById<TextView>(R.id.alertTitle)!!.text.toString())
        // The input is cleared after a taken name.
        assertEquals("", sheet.binding.input.text.toString())
        dialog.dismiss()
        assertNull(run.session.user.userName)

        enter("Lighthouse.Maker") // saved lowercased
        run.until("the sheet to close") { run.destination == R.id.resultFragment }
        assertEquals("lighthouse.maker", run.session.user.userName)

        // With a name, publishing goes through.
        run.click(result.binding.publishButton)
        run.toastSaying("Sent to the feed for review")
        // The published entry carries the saved name.
        assertEquals("lighthouse.maker", run.me.feed().single().userName)
    }
}
