/*
 * Exercises ResultFragment inside MainActivity through ResultRun, with videos made on
 * BackendStandIn by run.me before the app is launched. Each test makes its videos, launches to
 * home, opens the result screen by video id, and then checks the player, the buttons, the started
 * intents, the MediaStore insert, the clipboard, the toasts, and the backend's library and feed.
 * ResultRun's init pauses the Choreographer, so frames and the slider move only as until or
 * advance move the clock. run.click fails on any view that is not shown, and all of this runs at
 * the tall w411dp-h1400dp size.
 */
package com.callevel.caldaza.ui.result

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import com.callevel.caldaza.R
import com.callevel.caldaza.ui.generate.GenerateFragment
import com.callevel.caldaza.ui.result.report.ReportBottomSheetFragment
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The result screen as a user works it (watching and managing, publishing, reporting), opened on a
 * finished video of the user's library or on an explore example.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class ResultFlowTest {
    /**
     * One run per test instance. Its init marks onboarding done and sets the backend URL before
     * any launch, and close destroys the activity and stops the backend.
     */
    private val run = ResultRun()

    @After
    fun close() = run.close()

    /** A finished video of the user's own, open on the result screen. */
    private fun openOwnVideo(prompt: String = "A lighthouse at dusk"): Pair<String, ResultFragment> {
        // The video is made before launch, and openResult waits until the player holds a media
        // item.
        val id = run.me.generate(prompt)
        run.launch()
        return id to run.openResult(id)
    }

    @Test
    fun aFinishedVideoOpensAndPlaysFromTheLibraryWithTheSliderFollowing() {
        // Made first, so it is the older entry. The playlist order [id, older] shows newest first.
        val older = run.me.generate("A harbour at dawn")
        val (id, screen) = openOwnVideo()
        val binding = screen.binding

        val video = run.me.library().single { it.id == id }
        // The playlist is the library's finished videos, newest first, starting at the opened one.
        assertEquals(listOf(id, older), screen.resultViewModel.uiState.value.playlist.videos.map { it.id })
        assertEquals(0, screen.player.currentMediaItemIndex)
        assertEquals(Uri.parse(video.url), screen.player.currentMediaItem!!.localConfiguration!!.uri)
        assertEquals("A lighthouse at dusk", binding.promptText.text.toString())
        assertTrue(binding.shareButton.isShown && binding.deleteButton.isShown && binding.publishButton.isShown)
        // The try button belongs to explore examples, so it stays hidden on the user's own video.
        assertFalse(binding.tryButton.isVisible)

        // With frames paused, playback and the slider advance only as until moves the clock 20 ms
        // a round.
        run.until("playback") { screen.player.isPlaying }
        run.until("the timeline to move") { binding.timelineSlider.value > 0f }
    }

    @Test
    fun shareDownloadsTheVideoAndSendsItThroughTheFileProvider() {
        val (id, screen) = openOwnVideo()

        run.click(screen.binding.shareButton)
        // Polls nextStartedActivity, which also takes the intent off the queue.
        val chooser = run.startedActivity("the share chooser")

        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("video/mp4", send.type)
        // A nonzero bitwise result means the read grant flag is set.
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        val stream = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("content", stream.scheme)
        assertEquals("com.callevel.caldaza.provider", stream.authority)
        // The file behind the URI is the backend's video, downloaded into the cache.
        val file = File(run.activity.cacheDir, "downloads/$id.mp4")
        // A byte-for-byte comparison against the backend's stub video, with the path relative to
        // the test's working directory.
        assertArrayEquals(File("stubs/backend/video.mp4").readBytes(), file.readBytes())
        assertTrue(screen.binding.shareButton.isEnabled)
    }

    @Test
    fun downloadSavesTheVideoThroughTheMediaStore() {
        val (id, screen) = openOwnVideo()

        run.click(screen.binding.downloadButton)
        run.toastSaying("The video was saved")

        // single fails if there were no inserts or more than one.
        val saved = shadowOf(run.activity.contentResolver).insertStatements.single()
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, saved.uri)
        assertEquals("$id.mp4", saved.contentValues.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
        assertFalse(screen.binding.downloadProgressIndicator.isVisible)
    }

    @Test
    fun deleteAsksThenRemovesTheVideoFromTheLibraryAndLeaves() {
        val (id, screen) = openOwnVideo()

        run.click(screen.binding.deleteButton)
        // The dialog must be showing before the unchanged library is checked.
        run.until("the question") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // Asking removes nothing yet.
        assertEquals(listOf(id), run.me.library().map { it.id })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        // Confirming pops back to home, and by then the backend library is empty.
        run.until("the screen before") { run.destination == R.id.oneTapFragment }
        assertTrue(run.me.library().isEmpty())
    }

    @Test
    fun copyPromptPutsThePromptOnTheClipboard() {
        run.me.generate("A harbour at dawn")
        val (_, screen) = openOwnVideo("A lighthouse at dusk, oil on canvas")

        run.click(screen.binding.detailsButton)
        assertEquals("A lighthouse at dusk, oil on canvas", run.clipboardText)

        // On to the playlist's next video: its prompt is the one copied.
        screen.player.seekTo(1, 0L)
        // After seekTo(1, 0) the current item is the older video, and Details copies that item's
        // prompt.
        run.click(screen.binding.detailsButton)
        assertEquals("A harbour at dawn", run.clipboardText)
    }

    @Test
    fun tryTakesAnExamplesPromptBackToTheGenerateScreen() {
        run.launch()
        val example = run.me.explore().first()
        // isExplore true opens the example as the explore screen does.
        val screen = run.openResult(example.id, isExplore = true)
        assertTrue(screen.binding.tryButton.isShown)
        // Examples offer Try and no publish.
        assertFalse(screen.binding.publishButton.isVisible)

        run.click(screen.binding.tryButton)

        // Both the destination and the text must match; a cast error while another screen is
        // primary counts as not yet.
        run.until("the generate screen with the example's prompt") {
            run.destination == R.id.oneTapFragment &&
                run.screen<GenerateFragment>().binding.editText.text.toString() == example.prompt
        }
    }

    @Test
    fun publishSendsTheVideoToTheFeedWhichThenHoldsIt() {
        // Set before publishing, so the feed entry carries this username.
        run.me.setUserName("lighthouse.maker")
        val (id, screen) = openOwnVideo()
        assertTrue(run.me.feed().isEmpty())

        run.click(screen.binding.publishButton)
        run.toastSaying("Sent to the feed for review")

        val published = run.me.feed().single()
        assertEquals(id, published.video.id)
        assertEquals("lighthouse.maker", published.userName)
        // Polled because the button's text may change after the toast appears.
        run.until("the pending state") { screen.binding.publishButton.text.toString() == "Waiting for review" }
        assertFalse(screen.binding.publishButton.isEnabled)
    }

    @Test
    fun reportOpensTheSheetWhichFlagsTheVideo() {
        val (id, screen) = openOwnVideo()

        run.click(screen.binding.reportButton)
        run.until("the report sheet") { run.destination == R.id.result_report_sheet }
        // Half a second lets the sheet slide in, so its content is shown when clicked.
        run.advance(Duration.ofMillis(500))
        run.click(run.sheet<ReportBottomSheetFragment>().binding!!.content)

        run.toastSaying("Thanks, the video was reported")
        // Closing returns to the result screen. The flag is then read from the backend's library.
        run.until("the sheet to close") { run.destination == R.id.resultFragment }
        assertTrue(run.me.library().single { it.id == id }.isFlagged)
    }
}
