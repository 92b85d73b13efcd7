package app.startup

import android.view.View
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.tasks.OnSuccessListener

/**
 * The constructor used decides which override works: perform needs the ViewPager2 target, onSuccess needs the function
 * target. The other cast fails.
 */
class ViewCallbackAdapter : OnSuccessListener<Any?>, AccessibilityViewCommand {

    private val target: Any

    constructor(function: (Any?) -> Unit) : super() {
        this.target = function
    }

    constructor(pager: ViewPager2) : super() {
        this.target = pager
    }

    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        val pager = view as ViewPager2
        // This is one page before the current one, so it is -1 on page 0.
        val position = pager.currentItem - 1
        val viewPager = target as ViewPager2
        // Move one page back only while user input is enabled
        if (viewPager.isUserInputEnabled) {
            viewPager.setCurrentItem(position, true)
        }
        return true
    }

    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(result: Any?) {
        (target as (Any?) -> Unit).invoke(result)
    }
}
