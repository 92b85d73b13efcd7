package app.dropdown

/**
 * One option of a chip's dropdown: the option's name (what is chosen), the text shown, and
 * whether it is the current choice.
 */
data class DropdownItem(
    val name: String,
    val description: String,
    val selected: Boolean,
)
