/*
 * Groups the two feature switches with one FeatureConfig-style object per generation mode, each
 * built from duration, output resolution and aspect ratio flags plus supported ratios.
 */
package caldaza.model

data class GenerateConfig(
    val hasFeatureTextToVideo: Boolean,
    val hasFeatureImageToVideo: Boolean,
    val imageToVideoConfig: ImageToVideoConfig,
    val textToVideoConfig: TextToVideoConfig,
    val toolSingleImageToVideoConfig: ToolSingleImageToVideoConfig,
    val toolRalveViaToVideoConfig: ToolRalveViaToVideoConfig
) {
    companion object {
        /**
         * Every flag here is false and every supported aspect ratio list is empty, giving a config
         * where nothing is available.
         */
        val NONE: GenerateConfig = GenerateConfig(
            false,
            false,
            ImageToVideoConfig(
                false,
                false,
                false,
                listOf()
            ),
            TextToVideoConfig(
                false,
                false,
                false,
                listOf()
            ),
            ToolSingleImageToVideoConfig(
                false,
                false,
                false,
                listOf()
            ),
            ToolRalveViaToVideoConfig(
                false,
                false,
                false,
                listOf()
            )
        )
    }
}
