package app.startup

import android.view.View
import androidx.viewpager2.widget.ViewPager2

/**
 * The constructor used decides which override works: c needs the s_2 target, h needs the function
 * target. The other cast fails.
 */
class ViewCallbackAdapter : i5.e_2<Any?>, W.n_2 {

    private val target: Any

    constructor(function: (Any?) -> Unit) : super() {
        this.target = function
    }

    constructor(provider: com.google.firebase.messaging.s_2) : super() {
        this.target = provider
    }

    override fun c(view: View?): Boolean {
        val pager = view as ViewPager2
        val provider = target as com.google.firebase.messaging.s_2
        // This is one page before the current one, so it is -1 on page 0.
        val position = pager.currentItem - 1
        val viewPager = provider.s as ViewPager2
        // Move one page back only while user input is enabled
        if (viewPager.F) {
            viewPager.b(position)
        }
        return true
    }

    @Suppress("UNCHECKED_CAST")
    override fun h(result: Any?) {
        (target as (Any?) -> Unit).invoke(result)
    }
}
