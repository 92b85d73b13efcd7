package com.callevel.caldaza.ui.studio

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.crop.CropPreset
import app.paywall3.BannerLocation
import app.paywall3.PaywallActivityArgs
import com.callevel.caldaza.R
import com.callevel.caldaza.ui.cropper.CropImageActivity
import com.callevel.caldaza.ui.studio.categoryDetail.ToolCategoryDetailFragment
import com.callevel.caldaza.ui.studio.dualInput.RalveViaToolFragment
import com.callevel.caldaza.ui.studio.singleInput.RenveRexFragment
import java.net.URL
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The studio as a user tries it: its tools from the backend stand-in, a category's page,
 * the single- and the two-photo tools. Needs the running app (MainActivity, the DI, the main graph
 * holding nav_studio, the cropper and the progress screen).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp") // tall enough for every row of the studio
class StudioScreenTest {
    private val app = AppUnderTest()

    @After
    fun stop() = app.close()

    private fun openStudio(): StudioFragment {
        app.launch()
        val studio = app.open<StudioFragment>(R.id.studio_navigation)
        assertTrue(app.idleUntil { studio.requireView().texts().containsAll(listOf("Trending", "Fun effects", "Seasons")) })
        return studio
    }

    /** Picks a photo the way the screen asks for one: the cropper is started, and its result comes back. */
    private fun pickPhoto(tap: () -> Unit, name: String, width: Int, height: Int): List<CropPreset> {
        tap()
        // Reading the started request both checks that the screen asked the cropper for a photo
        // and supplies the intent to answer.
        val request = shadowOf(app.activity).nextStartedActivityForResult
        assertEquals(CropImageActivity::class.java.name, request.intent.component!!.className)
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val presets = request.intent.getSerializableExtra("ASPECT_RATIO_ARGUMENT_KEY") as List<CropPreset>
        // The cropper's answer is the photo's Uri, as a string, under "CROP_IMAGE_RESULT_KEY".
        val cropped = Intent().putExtra("CROP_IMAGE_RESULT_KEY", app.photo(name, width, height).toString())
        shadowOf(app.activity).receiveResult(request.intent, Activity.RESULT_OK, cropped)
        // With a condition that already holds, idleUntil skips its loop and idles the main looper
        // once.
        app.idleUntil { true }
        return presets
    }

    private fun awaitProgressScreen() =
        assertTrue(app.idleUntil { app.currentDestinationClass()?.endsWith("ProgressFragment") == true })

    @Test
    fun showsFeaturedToolsAndCategoriesAndOpensACategoryAndItsToolsByKind() {
        val studio = openStudio()
        val featured = studio.requireView().findViewById<RecyclerView>(R.id.studio_featured_list)!!
        assertEquals(3, featured.adapter!!.itemCount) // Hug, Dance and Melt are featured

        // "View all" of the second row opens its category's page with its tools.
        val rows = studio.requireView().findViewById<RecyclerView>(R.id.studio_category_list)!!.items()
        // The row whose texts include "Fun effects" is found among the laid-out rows, and that
        // row's own "View all" is clicked.
        rows.first { it.texts().contains("Fun effects") }.findViewById<View>(R.id.category_view_all)!!.performClick()
        assertTrue(app.idleUntil { app.currentFragment() is ToolCategoryDetailFragment })
        val page = app.currentFragment() as ToolCategoryDetailFragment
        assertTrue(app.idleUntil { page.requireView().texts().containsAll(listOf("Fun effects", "Balloon", "Melt")) })
        // Hug is not listed on this category's page.
        assertFalse(page.requireView().texts().contains("Hug"))

        // A single-photo tool opens the single-photo screen.
        page.requireView().tapText("Balloon")
        assertTrue(app.idleUntil { app.currentFragment() is RenveRexFragment })
        // The chosen tool's id reaches the screen as its "toolId" argument.
        assertEquals("tool-balloon", app.navController.currentBackStackEntry!!.arguments!!.getString("toolId"))
        assertTrue(app.idleUntil { app.currentFragment()!!.requireView().texts().contains("Balloon") })
    }

    @Test
    fun theSinglePhotoToolCropsWithTheToolsRatiosAndGenerationSpendsItsCost() {
        openStudio().requireView().tapText("Snowfall")
        assertTrue(app.idleUntil { app.currentFragment() is RenveRexFragment })
        val screen = app.currentFragment() as RenveRexFragment
        assertTrue(app.idleUntil { screen.requireView().texts().contains("3") }) // the tool's cost
        // Generate stays disabled until a photo is picked.
        assertFalse(screen.binding!!.generateButton.isEnabled)

        val presets = pickPhoto({ screen.binding!!.imageCard.performClick() }, "face.jpg", 300, 400)
        // The cropper receives these ratios in this order.
        assertEquals(listOf("PORTRAIT", "SQUARE", "WIDESCREEN"), presets.map { it.name })
        assertTrue(app.idleUntil { screen.binding!!.generateButton.isEnabled })

        screen.binding!!.generateButton.performClick()

        awaitProgressScreen()
        // The user starts with 20 credits and Snowfall costs 3, so 17 remain.
        assertEquals(20 - 3, app.credits())
        val video = app.library().single()
        assertTrue(video.isGeneratedWithStudio)
        val upload = ImageIO.read(URL(video.imageInput!!))
        // The uploaded photo keeps the 300 x 400 size the cropper returned.
        assertEquals(300 to 400, upload.width to upload.height)
    }

    @Test
    fun withoutCreditsTheSinglePhotoToolOpensThePaywallAndGeneratesNothing() {
        // The FULL_HD ten-second video costs 15 and the default one costs 5, which takes the
        // starting 20 credits to 0.
        app.generateTextVideo("Spends fifteen", resolution = "FULL_HD", seconds = "TEN")
        app.generateTextVideo("Spends five")
        assertEquals(0, app.credits())

        openStudio().requireView().tapText("Snowfall")
        assertTrue(app.idleUntil { app.currentFragment() is RenveRexFragment })
        val screen = app.currentFragment() as RenveRexFragment
        pickPhoto({ screen.binding!!.imageCard.performClick() }, "face.jpg", 300, 400)
        assertTrue(app.idleUntil { screen.binding!!.generateButton.isEnabled })

        screen.binding!!.generateButton.performClick()

        // A free user without credits gets the generate-button paywall (the app-launch one is passed over).
        val placements = mutableListOf<String>()
        assertTrue(app.idleUntil {
            // Every started activity is drained each round and its placement collected, since
            // another paywall may come first. The wait ends once the generate-button placement
            // appears.
            generateSequence { shadowOf(app.activity).nextStartedActivity }
                .mapNotNullTo(placements) { it.getParcelableExtra("ARGS_EXTRA", PaywallActivityArgs::class.java)?.placementId }
            BannerLocation.GenerateButton.id in placements
        })
        // The user stays on the tool screen, the library still holds only the two text videos, and
        // no credits are taken.
        assertTrue(app.currentFragment() is RenveRexFragment)
        assertEquals(2, app.library().size)
        assertEquals(0, app.credits())
    }

    @Test
    fun theTwoPhotoToolPutsBothPhotosSideBySideAndGeneratesWithThem() {
        openStudio().requireView().tapText("Hug") // a two-photo tool opens the two-photo screen
        assertTrue(app.idleUntil { app.currentFragment() is RalveViaToolFragment })
        assertEquals("tool-hug", app.navController.currentBackStackEntry!!.arguments!!.getString("toolId"))
        val screen = app.currentFragment() as RalveViaToolFragment
        // 8 is Hug's cost as the screen shows it.
        assertTrue(app.idleUntil { screen.requireView().texts().contains("8") }) // the tool's cost

        // Each photo is cropped to the tool's first ratio (portrait, 720 x 1280).
        val first = pickPhoto({ screen.binding!!.firstImageCard.performClick() }, "left.jpg", 90, 160)
        // The two-photo tool offers only the portrait ratio.
        assertEquals(listOf("PORTRAIT"), first.map { it.name })
        assertFalse(screen.binding!!.generateButton.isEnabled)
        // Both photos have the 9:16 shape of the portrait crop, 90 x 160 and 180 x 320.
        pickPhoto({ screen.binding!!.secondImageCard.performClick() }, "right.jpg", 180, 320)
        assertTrue(app.idleUntil { screen.binding!!.generateButton.isEnabled })

        screen.binding!!.generateButton.performClick()

        awaitProgressScreen()
        // 20 - 8 leaves 12 credits.
        assertEquals(20 - 8, app.credits())
        val upload = ImageIO.read(URL(app.library().single().imageInput!!))
        // Each photo becomes 720 x 1280, and the two are placed side by side, giving 2 x 720 =
        // 1440 by 1280.
        assertEquals(2 * 720 to 1280, upload.width to upload.height)
    }

    @Test
    fun aTwoPhotoToolPhotoThatCannotBeReadEndsAsAFailedStartAndSpendsNothing() {
        openStudio().requireView().tapText("Hug")
        assertTrue(app.idleUntil { app.currentFragment() is RalveViaToolFragment })
        val screen = app.currentFragment() as RalveViaToolFragment
        pickPhoto({ screen.binding!!.firstImageCard.performClick() }, "left.jpg", 90, 160)
        pickPhoto({ screen.binding!!.secondImageCard.performClick() }, "right.jpg", 180, 320)
        assertTrue(app.idleUntil { screen.binding!!.generateButton.isEnabled })
        java.io.File(app.context.cacheDir, "right.jpg").delete() // the cropped photo is gone from the cache

        screen.binding!!.generateButton.performClick()

        // Generation cannot read the deleted photo: a message starting "Couldn't start!" appears,
        // the screen stays open, and the balance is still 20.
        assertTrue(app.idleUntil { app.activity.window.decorView.texts().any { it.startsWith("Couldn't start!") } })
        assertTrue(app.currentFragment() is RalveViaToolFragment)
        assertEquals(20, app.credits())
    }
}
