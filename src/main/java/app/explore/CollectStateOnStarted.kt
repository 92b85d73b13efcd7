/*
 * Renders each generate UI state through the collector's kind-1 branch while the fragment is
 * started, restarting collection each time it is started again.
 */
package app.explore

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.callevel.caldaza.ui.generate.GenerateFragment

suspend fun collectStateOnStarted(fragment: GenerateFragment) {
  fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
    fragment.generateViewModel.state.collect(GenerateStateCollector(fragment, 1))
  }
}
