package promptkeywords

/**
 * The prompt builder's fourth section: keywords for the lighting, in the order their chips show.
 */
enum class FourthSectionKeyword(val label: String) {
    GOLDEN_HOUR("golden hour"),
    NEON_LIGHTS("neon lights"),
    SOFT_LIGHT("soft light"),
    DRAMATIC_SHADOWS("dramatic shadows"),
    MOONLIGHT("moonlight");
}
