package app.util

import android.util.TypedValue
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * The colour of a colour resource, or of a theme attribute (the fragment's theme must set it).
 */
fun resolveColor(id: Int, fragment: Fragment): Int {
    val context = fragment.requireContext()
    if (context.resources.getResourceTypeName(id) != "attr") {
        return ContextCompat.getColor(context, id)
    }
    val value = TypedValue()
    check(context.theme.resolveAttribute(id, value, true)) {
        "The theme sets no ${context.resources.getResourceName(id)}"
    }
    return if (value.resourceId != 0) ContextCompat.getColor(context, value.resourceId) else value.data
}
