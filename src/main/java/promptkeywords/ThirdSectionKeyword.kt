package promptkeywords

/**
 * The prompt builder's third section: keywords for the setting, in the order their chips show.
 */
enum class ThirdSectionKeyword(val label: String) {
    IN_A_FOREST("in a forest"),
    ON_THE_BEACH("on the beach"),
    IN_OUTER_SPACE("in outer space"),
    UNDERWATER("underwater"),
    IN_THE_DESERT("in the desert");
}
