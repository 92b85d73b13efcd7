/*
 * Feeds prompt events to the collector's kind-0 branch while the fragment is started, restarting
 * collection each time it is started again.
 */
package app.explore

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.callevel.caldaza.ui.generate.GenerateFragment

suspend fun collectPromptEventsOnStarted(fragment: GenerateFragment) {
  fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
    fragment.generateViewModel.promptEvents.collect(GenerateStateCollector(fragment, 0))
  }
}
