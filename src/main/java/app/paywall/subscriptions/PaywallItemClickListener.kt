package app.paywall.subscriptions

import android.view.View
import app.survey.Answer

/** A package is picked by its position in the list. */
fun interface PackageSelectListener {
    fun onPackageSelected(index: Int)
}

/**
 * A tap on a row of PaywallItemAdapter: kind 2 a package (PackageUiModel), kind 3 a survey answer.
 * The adapter's callback is told which row it was.
 */
class PaywallItemClickListener(
    val adapter: PaywallItemAdapter,
    val listenerData: Any,
    val position: Int,
) : View.OnClickListener {
    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View?) {
        when (position) {
            2 -> (adapter.callback as PackageSelectListener).onPackageSelected(adapter.currentList.indexOf(listenerData))
            else -> (adapter.callback as (Answer) -> Unit).invoke(listenerData as Answer)
        }
    }
}
