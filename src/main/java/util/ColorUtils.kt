package util

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.color.MaterialColors

/** Colours for a screen: a theme attribute's colour, or a colour resource. */
object ColorUtils {
    @JvmStatic
    fun themeColor(attr: Int, fragment: Fragment): Int = MaterialColors.getColor(fragment.requireView(), attr)

    @JvmStatic
    fun color(res: Int, fragment: Fragment): Int = ContextCompat.getColor(fragment.requireContext(), res)
}
