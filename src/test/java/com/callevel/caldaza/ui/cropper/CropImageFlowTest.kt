package com.callevel.caldaza.ui.cropper

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import app.api.scalars.DateTimeScalar
import app.api.scalars.StandInUser
import app.crop.CropPreset
import app.preferences.UserSession
import app.repository.GenerateRepository
import backend.BackendStandIn
import caldaza.model.VideoData
import com.callevel.caldaza.CaldazaApp
import com.callevel.caldaza.R
import com.callevel.caldaza.ui.generate.GenerateFragment
import com.callevel.caldaza.ui.main.MainActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.ChipGroup
import java.io.File
import java.net.URL
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * A photo is picked and cropped in the cropper, comes back to the generate screen with its
 * ratio, and image-to-video sends it to the backend as an upload.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the photo shows from a content uri: legacy graphics decodes no file descriptor on SDK 35
class CropImageFlowTest {
    private val backend = BackendStandIn().start()
    private lateinit var activity: MainActivity

    @Before
    fun startApp() {
        // Frames come only as the clock moves on: the result screen redraws its slider every frame.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        System.setProperty(DateTimeScalar.BACKEND_URL_PROPERTY, backend.graphqlUrl)
        val app = RuntimeEnvironment.getApplication() as CaldazaApp
        val session = app.component.userSessionProvider.get() as UserSession
        runBlocking { session.updateOnboardingStatus(true) }
        // Signed in to the backend, as a member (or after a sign-in) is: the start signs in no free user.
        StandInUser(session).signIn()
        // The JVM has no EGL natives: the cropper gets the largest texture it takes when its EGL probe fails.
        Class.forName("com.canhub.cropper.BitmapUtils").getDeclaredField("mMaxTextureSize").apply { isAccessible = true }.setInt(null, 2048)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil { screen()?.binding?.countText?.text?.toString() == "20" }
        while (shadowOf(activity).nextStartedActivity != null) Unit
    }

    @After
    fun stopBackend() = backend.stop()

    private fun waitUntil(step: Duration = Duration.ofMillis(100), condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "Timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(step)
            Thread.sleep(20)
        }
    }

    private fun navHost() = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment

    private fun screen() = navHost().childFragmentManager.fragments.filterIsInstance<GenerateFragment>().singleOrNull()

    /** A photo the user has on the device: a 64x48 PNG. */
    private fun photo(): Uri {
        val file = File(activity.cacheDir, "photo.png")
        val bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    @Test
    fun aCroppedPhotoComesBackWithItsRatioAndIsUploadedForImageToVideo() {
        val binding = screen()!!.binding
        binding.btnPromptRight.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(android.view.View.VISIBLE, binding.uploadImageCard.visibility)
        assertTrue(!binding.generateButton.isEnabled)

        // Add photo: the cropper opens with the ratios of image-to-video.
        binding.uploadImageCard.performClick()
        val cropRequest = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CropImageActivity::class.java.name, cropRequest.intent.component!!.className)
        val cropper = Robolectric.buildActivity(CropImageActivity::class.java, cropRequest.intent).setup().get()
        val ratios = cropper.findViewById<ChipGroup>(R.id.crop_ratio_group)!!
        assertEquals(6, ratios.childCount)

        // The photo picker opened at once; the user picks the photo, then crops it.
        val picker = shadowOf(cropper).nextStartedActivityForResult
        shadowOf(cropper).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(photo()))
        val action = cropper.findViewById<MaterialButton>(R.id.firstButton)!!
        // Crop once the photo shows in the cropper (it loads on a worker thread).
        val cropView = cropper.findViewById<com.canhub.cropper.CropImageView>(R.id.crop_image_view)!!
        waitUntil { action.text == cropper.getString(R.string.crop_crop) && cropView.wholeImageRect != null }
        action.performClick()
        waitUntil { cropper.isFinishing }

        val result = shadowOf(cropper).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).resultCode)
        @Suppress("DEPRECATION")
        val ratio = result.getSerializableExtra("ASPECT_RATIO_KEY") as CropPreset
        assertEquals("PORTRAIT", ratio.name)
        assertNotNull(result.getStringExtra("CROP_IMAGE_RESULT_KEY"))

        // Back on the generate screen the photo shows and Generate sends it.
        shadowOf(activity).receiveResult(cropRequest.intent, Activity.RESULT_OK, result)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(binding.generateButton.isEnabled)
        binding.generateButton.performClick()
        waitUntil(Duration.ofSeconds(1)) { navHost().navController.currentDestination?.id == R.id.progressFragment }

        val app = RuntimeEnvironment.getApplication() as CaldazaApp
        val library = runBlocking {
            (app.component.generateRepositoryProvider.get() as GenerateRepository).refreshCache().getOrThrow()
        }
        val video = library.single() as VideoData
        val upload = URL(video.imageInput!!).openStream().use { it.readBytes() }
        assertEquals(0xFF.toByte(), upload[0])
        assertEquals(0xD8.toByte(), upload[1])
    }
}
