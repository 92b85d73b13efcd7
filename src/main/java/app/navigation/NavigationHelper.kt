package app.navigation

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

/** The navigation controller of the graph a fragment lives in. */
object NavigationHelper {
    @JvmStatic
    fun findNavController(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)

    @JvmStatic
    fun findController(fragment: Fragment): NavController = findNavController(fragment)

    @JvmStatic
    fun navigationController(fragment: Fragment): NavController = findNavController(fragment)

    @JvmStatic
    fun findNavControllerLocal(fragment: Fragment): NavController = findNavController(fragment)
}
