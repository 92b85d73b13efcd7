/*
 * Runs the contextual action mode used to select history items. Creating the mode inflates the
 * selection menu and hides the main activity's bottom navigation. The delete action deletes the
 * selected items in the view model's scope and then finishes the mode. Destroying the mode
 * restores the navigation, clears fragment.actionMode and unselects every item.
 */
package app.history

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.viewModelScope
import com.callevel.caldaza.R
import com.callevel.caldaza.ui.history.HistoryFragment
import com.callevel.caldaza.ui.main.MainActivity
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SelectionActionModeCallback(
    private val fragment: HistoryFragment
) : ActionMode.Callback {

    override fun onCreateActionMode(mode: ActionMode?, menu: Menu): Boolean {
        mode?.menuInflater?.inflate(R.menu.history_selection_menu, menu)
        (fragment.requireActivity() as MainActivity).binding.bottomNavigationBar.visibility = View.GONE
        return true
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        // Returning false tells the framework that the menu was not changed.
        return false
    }

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        return when (item?.itemId) {
            R.id.menuDeleteAll -> {
                val historyViewModel = fragment.historyViewModel
                // The selected items must be captured before mode.finish(), because finishing runs
                // onDestroyActionMode, which clears every selection.
                val selectedItems = historyViewModel.state.value.items.filter { it.selected }
                historyViewModel.viewModelScope.launch {
                    historyViewModel.deleteItems(selectedItems)
                }
                mode?.finish()
                true
            }

            else -> false
        }
    }

    override fun onDestroyActionMode(mode: ActionMode?) {
        (fragment.requireActivity() as MainActivity).binding.bottomNavigationBar.visibility = View.VISIBLE
        fragment.actionMode = null
        // Leaving selection mode unselects every item
        val mutableState = fragment.historyViewModel.state
        // The unselected list is built from the value read here, and update then replaces the
        // items with that list.
        val items = mutableState.value.items.map { it.copy(selected = false) }
        mutableState.update { it.copy(items = items) }
    }
}
