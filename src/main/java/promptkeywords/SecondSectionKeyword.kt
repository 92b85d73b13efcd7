package promptkeywords

/**
 * The prompt builder's second section: keywords for the subject, in the order their chips show.
 */
enum class SecondSectionKeyword(val label: String) {
    A_CAT("A cat"),
    A_ROBOT("A robot"),
    A_DRAGON("A dragon"),
    AN_ASTRONAUT("An astronaut"),
    A_CITY_SKYLINE("A city skyline");
}
