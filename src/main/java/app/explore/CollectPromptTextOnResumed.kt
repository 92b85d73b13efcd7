/*
 * Copies each prompt text from the view model into the edit field through the kind-2 branch while
 * the fragment is resumed.
 */
package app.explore

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.callevel.caldaza.ui.generate.GenerateFragment

suspend fun collectPromptTextOnResumed(fragment: GenerateFragment) {
  fragment.repeatOnLifecycle(Lifecycle.State.RESUMED) {
    fragment.generateViewModel.promptFlow.collect(GenerateStateCollector(fragment, 2))
  }
}
