/*
 * Robolectric tests drive the public feed end to end against one ResultRun: another user, named
 * before publishing, generates and publishes two videos while the test instance is built. Each
 * test calls openFeed, which launches the main activity, switches the bottom bar to the feed tab
 * and waits until the adapter holds both videos and the holder at position 0 is bound. The helpers
 * then reach the bound views through the RecyclerView's holders, and backend state is read back
 * through the publisher's feed and library. Adapty.profileProvider is a static that one test
 * replaces, so close resets it to an empty profile before closing the run.
 */
package com.callevel.caldaza.ui.feed

import android.content.Intent
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import com.adapty.Adapty
import com.adapty.models.AdaptyProfile
import com.callevel.caldaza.R
import com.callevel.caldaza.databinding.VideoPagerItemBinding
import com.callevel.caldaza.ui.paywall.PaywallActivity
import com.callevel.caldaza.ui.result.ResultRun
import com.callevel.caldaza.ui.result.report.ReportBottomSheetFragment
import feed.FeedAdapter
import feed.VideoViewHolder
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import app.paywall3.BannerLocation
import app.paywall3.PaywallActivityArgs
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The public feed as a user works it: two videos another user published, liking as an
 * unpaid and as a paid user, the options sheet, sharing and the prompt.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class FeedFlowTest {
    /**
     * JUnit builds a new instance for each test method, so every test gets its own run, publisher
     * and pair of videos.
     */
    private val run = ResultRun()
    private val maker = run.otherUser()
    private val firstVideo = maker.generate("A lighthouse at dusk")
    /**
     * This video is published after firstVideo, so it is the newest and sits at position 0, the
     * item every test acts on.
     */
    private val secondVideo = maker.generate(
        "A harbour at dawn with fishing boats coming home, gulls over the water, mist on the hills " +
            "behind the town, warm light on the roofs and long shadows on the quay",
    )

    /**
     * Init blocks run after the property initialisers above, so both ids already exist here; the
     * name is set before publishing, and the first test expects it on the item.
     */
    init {
        maker.setUserName("harbour.maker")
        maker.publish(firstVideo)
        maker.publish(secondVideo)
    }

    @After
    fun close() {
        // The provider is static and outlives the test, so the paid profile set by the like test
        // would otherwise carry into the next one.
        Adapty.profileProvider = { AdaptyProfile(accessLevels = emptyMap(), subscriptions = emptyMap()) }
        run.close()
    }

    /** The next activity started that [matches]; others (the app-launch paywall) are passed over. */
    private fun started(what: String, matches: (Intent) -> Boolean): Intent {
        // This has no exit other than a match: the loop ends only by returning or by
        // startedActivity throwing, and each intent that does not match is passed over.
        while (true) run.startedActivity(what).let { if (matches(it)) return it }
    }

    /**
     * The !! fails the test with a NullPointerException when the intent carries no
     * PaywallActivityArgs under "ARGS_EXTRA".
     */
    private fun placement(paywall: Intent) = paywall.getParcelableExtra("ARGS_EXTRA", PaywallActivityArgs::class.java)!!.placementId

    private fun openFeed(): FeedFragment {
        // run.me is read only for the read itself, before the app launches; its value is not used.
        run.me
        run.launch()
        // The feed tab of the bottom bar.
        run.activity.binding.bottomNavigationBar.selectedItemId = R.id.feedFragment
        // All three conditions must hold: the destination alone would not make item(0) safe,
        // because the holder at position 0 may not be bound yet.
        run.until("the feed's two videos") {
            run.destination == R.id.feed_screen && run.screen<FeedFragment>().binding.videoList.adapter!!.itemCount == 2 &&
                holder(0) != null
        }
        return run.screen()
    }

    /**
     * The list is looked up from the current feed screen on each read rather than kept.
     */
    private val list: RecyclerView get() = run.screen<FeedFragment>().binding.videoList

    /**
     * This is null when no holder is laid out for that position, and item() then fails on the !!.
     */
    private fun holder(position: Int) = list.findViewHolderForAdapterPosition(position) as VideoViewHolder?

    private fun item(position: Int): VideoPagerItemBinding = holder(position)!!.binding

    /**
     * single throws if the publisher's feed has no entry with that id, or more than one.
     */
    private fun likes(feedVideoId: String) = maker.feed().single { it.video.id == feedVideoId }.likeCount

    @Test
    fun theFeedLoadsThePublishedVideosNewestFirstAndPlaysTheVisibleOne() {
        openFeed()

        val videos = (list.adapter as FeedAdapter).currentList
        // Published order was firstVideo then secondVideo, so newest first puts secondVideo at
        // index 0.
        assertEquals(listOf(secondVideo, firstVideo), videos.map { it.video.id })
        assertEquals("harbour.maker", item(0).username.text.toString())
        assertTrue(item(0).prompt.text.startsWith("A harbour at dawn"))
        val player = holder(0)!!.player!!
        assertEquals(Uri.parse(videos[0].video.url), player.currentMediaItem!!.localConfiguration!!.uri)
        // The player may only start once the clock moves on, so the test waits instead of
        // asserting at once.
        run.until("the first video to play") { player.isPlaying }
    }

    @Test
    fun aLikeFromAnUnpaidUserOpensTheLikeBlockSheetWhoseButtonOpensThePaywall() {
        openFeed()

        run.click(item(0).likeButton)
        run.until("the like-block sheet") { run.destination == R.id.feed_like_block_sheet }
        // An unpaid like only opens the sheet; the backend count stays 0.
        assertEquals(0, likes(secondVideo))
        run.advance(Duration.ofMillis(500))
        run.click(run.sheet<LikeBlockBottomSheet>()._binding!!.firstView)

        // The app-launch paywall may also be among the started activities, so its placement is
        // excluded to reach the one this tap opened.
        val paywall = started("the paywall") { it.component?.className == PaywallActivity::class.java.name && placement(it) != "app_launch" }
        // The like-block sheet's button opens the paywall with the GenerateButton placement.
        assertEquals(BannerLocation.GenerateButton.id, placement(paywall))
        assertEquals(0, likes(secondVideo))
    }

    @Test
    fun aLikeFromAPaidUserCountsOnTheBackendAndShowsAndASecondTapTakesItBack() {
        // An active "premium" access level plus a subscription makes this user paid; openFeed runs
        // afterwards, so the launched app sees this profile.
        Adapty.profileProvider = {
            AdaptyProfile(
                accessLevels = mapOf("premium" to AdaptyProfile.AccessLevel(true, "2030-12-31T00:00:00Z", null, null, null, "play_store")),
                subscriptions = mapOf("pro_monthly" to AdaptyProfile.Subscription("pro_monthly", true)),
            )
        }
        openFeed()
        // The like is tapped only after the session shows the active membership and holds a token.
        run.until("the membership") { run.session.user.membership.isActive && run.session.user.authToken != null }
        // The cast to LikeButton exposes the liked flag that the assertions read.
        val button = item(0).likeButton as LikeButton

        run.click(button)
        run.until("the like on the backend") { likes(secondVideo) == 1 }
        assertTrue(button.liked)
        assertEquals("1", button.text.toString())
        // A paid like opens no sheet: the destination stays on the feed.
        assertEquals(R.id.feed_screen, run.destination)

        // A second tap takes the like back, on the backend and on the button.
        run.click(button)
        run.until("the like taken back") { likes(secondVideo) == 0 && !button.liked }
        assertEquals("0", button.text.toString())
        // Only the tapped video's count changed.
        assertEquals(0, likes(firstVideo))
    }

    @Test
    fun theOptionsSheetCopiesThePromptReportsTheVideoAndDownloadsIt() {
        openFeed()

        run.click(item(0).optionsButton)
        run.until("the options sheet") { run.destination == R.id.feed_options_sheet }
        // In the options sheet, thirdView copies the prompt, secondView opens the report sheet and
        // firstView saves the video, as the three steps below show.
        run.click(run.sheet<FeedOptionsBottomSheet>()._binding!!.thirdView)
        run.until("the prompt on the clipboard") { run.clipboardText?.startsWith("A harbour at dawn") == true }
        run.until("the sheet to close") { run.destination == R.id.feed_screen }

        run.click(item(0).optionsButton)
        run.until("the options sheet") { run.destination == R.id.feed_options_sheet }
        run.click(run.sheet<FeedOptionsBottomSheet>()._binding!!.secondView)
        run.until("the report sheet") { run.destination == R.id.feed_report_sheet }
        run.advance(Duration.ofMillis(500))
        run.click(run.sheet<ReportBottomSheetFragment>().binding!!.content)
        run.toastSaying("Thanks, the video was reported")
        // Only the reported video is flagged in the publisher's library; the other one stays
        // unflagged.
        assertTrue(maker.library().single { it.id == secondVideo }.isFlagged)
        assertFalse(maker.library().single { it.id == firstVideo }.isFlagged)

        run.until("the feed") { run.destination == R.id.feed_screen }
        run.click(item(0).optionsButton)
        run.until("the options sheet") { run.destination == R.id.feed_options_sheet }
        run.click(run.sheet<FeedOptionsBottomSheet>()._binding!!.firstView)
        run.toastSaying("The video was saved")
    }

    @Test
    fun shareSendsTheVideoFileThroughTheFileProvider() {
        openFeed()

        run.click(item(0).actionButton)
        // Sharing starts a chooser, and the send intent sits inside it under EXTRA_INTENT.
        val chooser = started("the share chooser") { it.action == Intent.ACTION_CHOOSER }

        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("video/mp4", send.type)
        val stream = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // The stream uri comes from the app's provider authority, with the file named after the
        // video id.
        assertEquals("com.callevel.caldaza.provider", stream.authority)
        assertTrue(stream.path!!.endsWith("$secondVideo.mp4"))
    }

    @Test
    fun tappingThePromptExpandsAndCollapsesIt() {
        openFeed()
        val prompt = item(0).prompt as ExpandableTextView
        // collapsedMaxLines stays at -1 until the view has been laid out once, so maxLines is read
        // only after that.
        run.until("the prompt's first layout") { prompt.collapsedMaxLines != -1 }
        // The collapsed limit is kept so the second tap can be checked against it.
        val collapsed = prompt.maxLines

        run.click(prompt)
        run.advance(Duration.ofSeconds(1))
        assertTrue(prompt.expanded)
        // Expanded means no line limit at all: maxLines is Int.MAX_VALUE.
        assertEquals(Int.MAX_VALUE, prompt.maxLines)

        run.click(prompt)
        run.advance(Duration.ofSeconds(1))
        assertFalse(prompt.expanded)
        assertEquals(collapsed, prompt.maxLines)
    }
}
