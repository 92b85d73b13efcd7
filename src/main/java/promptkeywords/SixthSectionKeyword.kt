package promptkeywords

/**
 * The prompt builder's sixth section: keywords for the mood, in the order their chips show.
 */
enum class SixthSectionKeyword(val label: String) {
    DREAMY("dreamy"),
    EPIC("epic"),
    PEACEFUL("peaceful"),
    MYSTERIOUS("mysterious"),
    JOYFUL("joyful");
}
