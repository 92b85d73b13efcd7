package app.graphql

import O2.q_2

/** @noinspection ALL */
data class GetCategoriesData(
    val getCategories: List<StudioCategory>
) : q_2 {
    /**
     * Elements are untyped (List<*>), so each prints through its own toString.
     */
    override fun toString(): String = "Data(getCategories=$getCategories)"
}
