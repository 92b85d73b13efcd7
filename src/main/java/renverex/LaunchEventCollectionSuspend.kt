/*
 * Collects the fragment view model's events while the fragment is at least STARTED, sending each
 * to a RenveRexStateCollector in event mode; collection stops below STARTED and restarts when the
 * fragment is started again.
 */
package renverex

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.callevel.caldaza.ui.studio.singleInput.RenveRexFragment

class LaunchEventCollectionSuspend(
    private val  fragment: RenveRexFragment
) {
    suspend operator fun invoke() {
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {

            fragment.viewModel.events.collect(
                RenveRexStateCollector(
                    fragment = fragment,
                    action  = 1
                )
            )

        }

    }
}
