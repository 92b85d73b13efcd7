package caldaza.model

import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GenerateConfigDtoTest {

    /**
     * Each option level carries its own cost: ratio 2, resolution 3, and durations 10 and 20. The
     * keys are snake case in the JSON.
     */
    private val ratio = """{"ratio": {"name": "PORTRAIT", "short_name": "9:16", "description": "Portrait",
        "aspect_ratio_x": 9, "aspect_ratio_y": 16, "width": 720, "height": 1280, "cost": 2, "api_enum_value": "portrait"},
      "supported_output_resolutions": [{"resolution": {"name": "HD", "short_name": "720p", "description": "HD",
        "width": 720, "height": 1280, "cost": 3, "api_enum_value": "hd"},
        "supported_durations": [{"duration": {"seconds": 5, "short_name": "5s", "description": "Five seconds",
          "name": "FIVE", "cost": 10, "api_enum_value": "five"}},
          {"duration": {"seconds": 10, "short_name": "10s", "description": "Ten seconds",
          "name": "TEN", "cost": 20, "api_enum_value": "ten"}}]}]}"""

    /**
     * has_feature_output_resolution is false here even though a resolution is listed, and the
     * decoded config keeps both.
     */
    private fun mode(ratios: String) = """{"has_feature_duration": true, "has_feature_output_resolution": false,
        "has_feature_aspect_ratio": true, "supported_aspect_ratios": [$ratios]}"""

    /**
     * The other three modes get an empty ratio list, which the first test checks comes out empty
     * for image-to-video.
     */
    private fun config(textToVideo: String) = """{"has_feature_text_to_video": true, "has_feature_image_to_video": false,
        "text_to_video_config": $textToVideo, "image_to_video_config": ${mode("")},
        "tool_single_image_to_video_config": ${mode("")}, "tool_dual_image_to_video_config": ${mode("")}}"""

    @Test
    fun decodesTheGenerateConfigIntoItsOptionsAndCosts() {
        val config = Json.decodeFromString(GenerateConfigDto.serializer(), config(mode(ratio))).toDomain()

        assertTrue(config.hasFeatureTextToVideo)
        assertFalse(config.hasFeatureImageToVideo)
        val text: FeatureConfig = config.textToVideoConfig
        assertTrue(text.hasDuration)
        assertFalse(text.hasOutputResolution)
        assertTrue(text.hasAspectRatio)
        val portrait = text.supportedAspectRatios.single()
        assertEquals("PORTRAIT", portrait.outputRatio.name)
        assertEquals(9 to 16, portrait.outputRatio.aspectRatioX to portrait.outputRatio.aspectRatioY)
        assertEquals(2, portrait.outputRatio.cost)
        val hd = portrait.supportedOutputResolutions.single()
        // OutputResolution takes width, height and cost before its names, matching 720, 1280 and 3
        // from the JSON.
        assertEquals(OutputResolution(720, 1280, 3, "HD", "720p", "HD", "hd"), hd.outputResolution)
        assertEquals(listOf("FIVE" to 10, "TEN" to 20), hd.supportedDurations.map { it.duration.name to it.duration.cost })
        assertEquals(5, hd.supportedDurations.first().duration.seconds)
        assertTrue(config.imageToVideoConfig.supportedAspectRatios.isEmpty())
    }

    @Test
    fun rejectsARatioWithoutItsResolutions() {
        // Cuts the JSON just before the resolutions key and closes the object again, leaving the
        // ratio alone. This depends on the exact line break and six-space indent written in ratio.
        val noResolutions = ratio.substringBefore(",\n      \"supported_output_resolutions\"") + "}"
        try {
            Json.decodeFromString(GenerateConfigDto.serializer(), config(mode(noResolutions)))
            // Reaching this line means decoding accepted the JSON, so the test fails.
            fail("a ratio without supported_output_resolutions was accepted")
        } catch (e: MissingFieldException) {
            // MissingFieldException lists the required fields absent from the object, and here
            // exactly one is absent.
            assertEquals(listOf("supported_output_resolutions"), e.missingFields)
        }
    }
}
