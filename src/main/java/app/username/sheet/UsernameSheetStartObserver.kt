package app.username.sheet

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import feed.UiStateCollector
import com.callevel.caldaza.ui.feed.username.GetUserNameBottomSheet

internal class UsernameSheetStartObserver(
    private val sheet: GetUserNameBottomSheet,
) {

    /**
     * Collects the view model state while the sheet's view is at least started.
     */
    suspend operator fun invoke() {
        // Collection is cancelled whenever the view stops and restarted on every start, so a
        // stopped view gets no updates.
        sheet.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            val vm = sheet.usernameViewModel.value

            vm.state.collect(UiStateCollector(1, sheet))
        }
    }
}
