/*
 * Feeds the view model's items flow to the explore-list branch of GenerateStateCollector (kind 3)
 * while the fragment is resumed.
 */
package app.explore

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.callevel.caldaza.ui.generate.GenerateFragment

suspend fun collectExploreItemsOnResumed(fragment: GenerateFragment) {
  fragment.repeatOnLifecycle(Lifecycle.State.RESUMED) {
    fragment.generateViewModel.items.collect(GenerateStateCollector(fragment, 3))
  }
}
