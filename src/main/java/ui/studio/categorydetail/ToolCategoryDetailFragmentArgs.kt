/*
 * Reads the category detail screen's single required argument, the category id string, out of a
 * navigation Bundle.
 */
package ui.studio.categorydetail

import android.os.Bundle
import androidx.navigation.NavArgs

data class ToolCategoryDetailFragmentArgs(
    val categoryId: String,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ToolCategoryDetailFragmentArgs {
            // The class loader is set before any value is read from the bundle.
            bundle.classLoader = ToolCategoryDetailFragmentArgs::class.java.classLoader
            // A missing key and a key holding null both throw IllegalArgumentException, so every
            // built instance has a non-null id.
            val categoryId = if (!bundle.containsKey("categoryId")) {
                throw IllegalArgumentException("Required argument \"categoryId\" is missing and does not have an android:defaultValue")
            } else {
                bundle.getString("categoryId") ?: throw IllegalArgumentException("Argument \"categoryId\" is marked as non-null but was passed a null value.")
            }
            return ToolCategoryDetailFragmentArgs(categoryId)
        }
    }
}
