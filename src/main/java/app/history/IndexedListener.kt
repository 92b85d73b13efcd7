package app.history

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.callevel.caldaza.ui.history.HistoryFragment

/**
 * The history screen's toolbar menu (kind 22, target the fragment: its items act as the selection
 * bar's) and pull to refresh (kind 23, target the view model: reloads the list).
 */
class IndexedListener(
    val kind: Int,
    private val target: Any,
) : Toolbar.OnMenuItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val fragment = target as HistoryFragment
        return fragment.actionModeCallback.onActionItemClicked(fragment.actionMode, item)
    }

    override fun onRefresh() {
        (target as HistoryViewModel).refresh()
    }
}
