/*
 * Applies an item the user picked, casting the Any argument to the type its kind expects, so a
 * mismatched type throws ClassCastException. Dropdown kinds write the chosen resolution, duration
 * or ratio into the generate view model. Video kinds log an analytics event, then either prepare
 * the form with that video or open it.
 */
package app.explore

import analytics.AnalyticsEvent
import app.dropdown.DropdownItem
import app.media.viewModel
import com.callevel.caldaza.ui.generate.GenerateFragment
import kotlinx.coroutines.flow.update
import caldaza.model.VideoData

class GenerateCallback(
  private val fragment: GenerateFragment,
  private val kind: Int
) : (Any) -> Unit {
  override fun invoke(p1: Any) {
    when (kind) {
      0 -> (p1 as DropdownItem).run {
        val resolution = name
        fragment.generateViewModel.run {
          val initialState = state.value
          val outputResolution = initialState
            .resolutions
            .firstOrNull { it.name == resolution }!!
          val currentDuration = initialState.duration
          // Looks up the durations listed for this resolution under the current mode;
          // requireNotNull throws if no aspect ratio lists the resolution.
          val supportedDurations = requireNotNull(
            getModeOptions(initialState.mode)
              .supportedAspectRatios
              .flatMap { it.supportedOutputResolutions }
              .firstOrNull { it.outputResolution.name == outputResolution.name }
          ).supportedDurations
          // Keep the current duration if the new resolution supports it
          val selected = supportedDurations.firstOrNull {
            // Example: with 10s selected and a new resolution supporting 5s and 10s, 10s stays; if
            // it supports only 5s, the selection switches to 5s. A null current duration falls
            // back to the first entry.
            it.duration.name == currentDuration?.name
          } ?: supportedDurations.first()
          state.update {
            it.copy(
              durations = supportedDurations.map { option -> option.duration },
              outputResolution = outputResolution,
              duration = selected.duration
            )
          }
        }
      }
      1 -> (p1 as DropdownItem).run {
        val durationName = name
        fragment.generateViewModel.run {
          val duration = state.value
            .durations
            .firstOrNull { it.name == durationName }!!
          state.update {
            it.copy(duration = duration)
          }
        }
      }
      2 -> (p1 as VideoData).run {
        fragment.viewModel.trackEvent(AnalyticsEvent.ExploreTryClick)
        fragment.binding.exploreRecycler.scrollToPosition(0)
        fragment.binding.root.transitionToEnd()
        fragment.showKeyboard()
        fragment.selectVideo(this)
      }
      3 -> (p1 as DropdownItem).run {
        fragment.generateViewModel.selectRatio(name)
      }
      else -> (p1 as VideoData).run {
        fragment.viewModel.trackEvent(AnalyticsEvent.ExploreDetailClick)
        fragment.navigateToVideo(id, true)
      }
    }
  }
}
