package com.callevel.caldaza.ui.history

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import caldaza.model.VideoStatus
import com.callevel.caldaza.R
import com.callevel.caldaza.ui.studio.AppUnderTest
import com.callevel.caldaza.ui.studio.items
import com.callevel.caldaza.ui.studio.texts
import com.google.android.material.card.MaterialCardView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The history as a user tries it: the history of videos made on the backend stand-in. Needs the running
 * app (MainActivity, the DI and the main graph holding nav_history).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp") // every card laid out
class HistoryScreenTest {
    /**
     * One app per test instance, closed after each test.
     */
    private val app = AppUnderTest()

    @After
    fun stop() = app.close()

    private fun HistoryFragment.list() = requireView().findViewById<RecyclerView>(R.id.videosRecyclerView)!!

    /**
     * The cast to MaterialCardView exposes isChecked for the selection checks.
     */
    private fun HistoryFragment.card(position: Int) = list().items()[position] as MaterialCardView

    @Test
    fun listsAFinishedAndAProcessingVideoAndOpensThemByTheirStatus() {
        val finished = app.generateTextVideo("A lighthouse at dusk")
        // Only the first video is finished; the second stays processing.
        app.finish(finished)
        val processing = app.generateTextVideo("A fox in the snow")
        app.launch()
        val history = app.open<HistoryFragment>(R.id.history_navigation)
        // idleUntil returns whether the condition came to hold, and that result is asserted.
        assertTrue(app.idleUntil { history.list().items().size == 2 })

        // Newest first: the processing video shows its spinner, the finished one its thumbnail.
        val processingCard = history.card(0)
        val finishedCard = history.card(1)
        assertEquals(View.VISIBLE, processingCard.findViewById<View>(R.id.loadingProgressIndicator)!!.visibility)
        assertEquals(View.GONE, finishedCard.findViewById<View>(R.id.loadingProgressIndicator)!!.visibility)
        // The thumbnail arrives asynchronously, so the test waits for a drawable.
        assertTrue(app.idleUntil { finishedCard.findViewById<ImageView>(R.id.image)!!.drawable != null })

        processingCard.performClick()
        val alert = ShadowDialog.getLatestDialog()
        assertNotNull(alert)
        // A processing card opens an alert whose texts include the progress title, instead of
        // navigating.
        assertTrue(alert.window!!.decorView.texts().contains(app.context.getString(R.string.tvAlertProgressTitle)))
        alert.dismiss()

        finishedCard.performClick()
        // R.id.ChatFragment is the result graph: it opens on the result screen.
        app.idleUntil { app.navController.currentDestination?.id == R.id.resultFragment }
        assertEquals(R.id.resultFragment, app.navController.currentDestination?.id)
        val args = app.navController.currentBackStackEntry!!.arguments!!
        assertEquals(finished, args.getString("videoId"))
        assertFalse(args.getBoolean("isExplore"))
        // Opening the history leaves the processing video SUBMITTED.
        assertEquals(VideoStatus.SUBMITTED, app.library().first { it.id == processing }.status)
    }

    @Test
    fun aLongPressStartsSelectionAndDeleteRemovesTheSelectedVideosOnTheBackend() {
        val kept = app.generateTextVideo("First")
        val second = app.generateTextVideo("Second")
        val third = app.generateTextVideo("Third")
        // A tap adds only a finished video to the selection (a processing one shows its alert).
        listOf(kept, second, third).forEach { app.finish(it) }
        val activity = app.launch()
        val history = app.open<HistoryFragment>(R.id.history_navigation)
        assertTrue(app.idleUntil { history.list().items().size == 3 })

        // Newest first: third, second, kept.
        history.card(0).performLongClick()
        // A long press starts action mode, which also hides the bottom bar.
        app.idleUntil { history.actionMode != null }
        assertNotNull(history.actionMode)
        assertEquals(View.GONE, activity.binding.bottomNavigationBar.visibility)
        history.card(1).performClick()
        app.idleUntil { history.card(1).isChecked }
        assertTrue(history.card(0).isChecked && history.card(1).isChecked && !history.card(2).isChecked)
        // The title is the formatted count string with 2, matching the two checked cards.
        assertEquals(app.context.getString(R.string.history_selected_count, 2), history.actionMode!!.title.toString())

        // This runs the delete menu item as if it had been tapped.
        history.actionMode!!.menu.performIdentifierAction(R.id.menuDeleteAll, 0)

        assertTrue(app.idleUntil { history.list().items().size == 1 })
        // Only the unselected video is left in the backend library.
        assertEquals(listOf(kept), app.library().map { it.id })
        assertFalse(app.library().any { it.id == second || it.id == third })
        assertEquals(null, history.actionMode)
        assertEquals(View.VISIBLE, activity.binding.bottomNavigationBar.visibility)
        // Ending action mode clears the selection and brings the bottom bar back.
        assertFalse(history.card(0).isChecked)
    }

    @Test
    fun pullToRefreshShowsAVideoMadeMeanwhile() {
        app.generateTextVideo("First")
        app.launch()
        val history = app.open<HistoryFragment>(R.id.history_navigation)
        assertTrue(app.idleUntil { history.list().items().size == 1 })

        // This video is made after the list loaded, so only a refresh can show it.
        app.generateTextVideo("Made on another device")
        val swipe = history.requireView().findViewById<SwipeRefreshLayout>(R.id.videosSwipeRefreshLayout)!!
        // The pull gesture ends in the layout's refresh listener.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()

        assertTrue(app.idleUntil { history.list().items().size == 2 })
        assertFalse(swipe.isRefreshing)
    }
}
