/*
 * Diff rules for the paywall lists, with one shared instance per kind in the companion.
 */
package app.paywall.subscriptions

import androidx.recyclerview.widget.DiffUtil

/**
 * Kind 0 compares benefit strings, any other kind compares [PackageUiModel]s.
 */
class PaywallItemCallback(
    val kind: Int,
) : DiffUtil.ItemCallback<Any>() {
  override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
    return when (kind) {
      0 -> {
        oldItem as String
        newItem as String
        oldItem == newItem
      }

      else -> {
        oldItem as PackageUiModel
        newItem as PackageUiModel
        // Two packages are the same row when their vendor id and base plan match, even if their
        // prices or texts differ.
        oldItem.productKey() == newItem.productKey()
      }
    }
  }

  override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
    return when (kind) {
      0 -> {
        oldItem as String
        newItem as String
        oldItem == newItem
      }

      else -> {
        oldItem as PackageUiModel
        newItem as PackageUiModel
        // Only isSelected is compared, so a change of selection rebinds the row, but other field
        // changes with the same selection do not.
        oldItem.isSelected == newItem.isSelected
      }
    }
  }

  companion object {
    val stringCallback = PaywallItemCallback(kind = 0)
    val packageCallback = PaywallItemCallback(kind = 1)
  }
}
