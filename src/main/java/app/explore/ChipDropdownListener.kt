/*
 * Shows the given options in a dropdown popup under one of the generate fragment's chips, with a
 * GenerateCallback handling the chosen item.
 */
package app.explore

import android.view.View
import app.dropdown.DropdownItem
import app.popup.DropdownPopup
import com.callevel.caldaza.ui.generate.GenerateFragment

class ChipDropdownListener(
  private val fragment: GenerateFragment,
  private val options: List<DropdownItem>,
  private val kind: Int
) : View.OnClickListener {
  override fun onClick(v: View?) {
    // Kind 0 uses the resolution chip with callback 0, kind 1 the ratio chip with callback 3, and
    // any other kind the duration chip with callback 1.
    when (kind) {
      0 -> DropdownPopup(
        fragment.requireContext(),
        options,
        GenerateCallback(fragment, 0)
      ).popupWindow.showAsDropDown(fragment.binding.resolutionChip, 0, 0)
      1 -> DropdownPopup(
        fragment.requireContext(),
        options,
        GenerateCallback(fragment, 3)
      ).popupWindow.showAsDropDown(fragment.binding.ratioChip, 0, 0)
      else -> DropdownPopup(
        fragment.requireContext(),
        options,
        GenerateCallback(fragment, 1)
      ).popupWindow.showAsDropDown(fragment.binding.durationChip, 0, 0)
    }
  }
}
