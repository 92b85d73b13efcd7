package promptkeywords

/**
 * The prompt builder's first section: keywords for the style, in the order their chips show.
 */
enum class FirstSectionKeyword(val label: String) {
    CINEMATIC("Cinematic"),
    ANIME("Anime"),
    WATERCOLOR("Watercolor"),
    PHOTOREALISTIC("Photorealistic"),
    RENDER_3D("3D render"),
    PIXEL_ART("Pixel art");
}
