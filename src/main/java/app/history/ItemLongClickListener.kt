package app.history

import android.view.View

/** A long press on a history row starts (or extends) the selection. */
class ItemLongClickListener(
    private val item: HistoryItem,
    private val adapter: HistoryAdapter,
) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        adapter.onItemLongClick(item.video)
        return true
    }
}
