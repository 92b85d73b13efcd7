/*
 * A zero-argument function whose result depends on kind: with 0 it returns the back stack entry
 * for R.id.onboarding_graph from the fragment's nav controller, and with any other value it
 * returns the fragment itself.
 */
package app.onboarding.review

import com.callevel.caldaza.R
import com.callevel.caldaza.ui.onboarding.review.ReviewFragment
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import androidx.navigation.fragment.NavHostFragment

class ReviewFragmentLookup(private val fragment: ReviewFragment, private val kind: Int) :
    Lambda<Any?>(0),
    Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            0 ->
                return NavHostFragment.findNavController(fragment).getBackStackEntry(R.id.onboarding_graph)

            else -> return fragment
        }
    }
}
