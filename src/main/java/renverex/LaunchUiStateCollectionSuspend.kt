/*
 * Renders the view model's uiState while the fragment is at least STARTED, using a
 * RenveRexStateCollector with action 0. repeatOnLifecycle cancels collection below STARTED and
 * restarts it on return.
 */
package renverex

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.callevel.caldaza.ui.studio.singleInput.RenveRexFragment

class LaunchUiStateCollectionSuspend(
    private val  fragment: RenveRexFragment
) {
    suspend operator fun invoke() {
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {

            val viewModel = fragment.viewModel

            viewModel.uiState.collect(
                RenveRexStateCollector(
                    fragment = fragment,
                    action  = 0
                )
            )

        }

    }
}
